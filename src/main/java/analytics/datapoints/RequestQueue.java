/*
 * Stores requests as JSON strings in a PersistentQueue built with the argument 100, and keeps
 * in-memory RequestEntry objects alongside. Every method locks this queue, and those touching the
 * store also lock it, always in the order queue then store.
 */
package analytics.datapoints;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 请求队列持久化
 *
 */
public final class RequestQueue {
	
    public final PersistentQueue store;
    public final List entries = Collections.synchronizedList(new ArrayList());
    public boolean scheduled = false;
    
    public RequestQueue(Context context, WorkerPool pool, String key) {
		this.store = new PersistentQueue(context, pool, key, 100);
    }
    
    public final synchronized void saveKey(Persistable key){
    	store.append(((StoredRequest) key).toJson().toString());
    }
    
    public final synchronized void clear(){
    	synchronized (store) {
    		store.removeFirst();
    		store.notifyChange(QueueChange.Remove);
    	}
    }
    
    public final synchronized void removeAll(){
    	synchronized (store) {
    		// Stops once the store is empty or removeFirst reports failure.
    		while (store.size() > 0 && store.removeFirst()) {}
    		store.notifyChange(QueueChange.RemoveAll);
    	}
    }
    
    public final synchronized long getLastTime(){
    	synchronized (store) {
    		return ((SharedPreferences) store.preferences).getLong(FieldElement.decode(-7322236282465323347L), 0L);
    	}
    }
    
	public final synchronized int size(){
		return store.size();
	}
	
    public final synchronized void enqueue(RequestEntry request){
    	// Removing before adding moves a duplicate entry to the end, not in twice.
    	entries.remove(request);
		entries.add(request);

		// 首次入队时把自己注册为存储的监听者
		if(!scheduled){
			// Registers this queue as a store listener only once, on the first enqueue.
			List listeners = (List) store.listeners;
			listeners.remove(this);
			listeners.add(this);
			scheduled = true;
		}
    }

}
