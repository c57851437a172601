/*
 * Base for request-sending tasks, whose static pollQueue inspects the head of a RequestQueue and
 * decides what happens next. The returned Pair's first element tells whether the head was kept for
 * a retry, and the second is the TaskResult. The head is dropped when it is missing, when remote
 * queueing is disabled, when it is invalid, when retries are used up, or when it is done. Unmet
 * dependencies return a wait result and leave the queue as it is.
 */
package analytics.datapoints;

import android.util.Pair;

/**
 * 请求发送任务
 *
 */
public abstract class Task {
	
	public final int type;
	
    public Task() {
    	this.type = 0;
    }
    
    /**
     * 检查队列头部保存的请求，决定丢弃、等待依赖还是延迟重试
     * <hr/>
     * @param logger
     * @param attempt
     * @param request
     * @param queue
     * @return Pair
     */
    public static Pair pollQueue(TaskLogger logger, int attempt, TaskRequest request, RequestQueue queue) {
    	StoredRequest head;
    	// Only the peek and parse run under the queue lock; the later checks run without it.
    	synchronized (queue) {
    		String json = queue.store.peek();
    		if (json == null) {
    			head = null;
    		} else {
    			head = StoredRequest.fromJson(TextParser.parse(json, true));
    		}
    	}
    	if (head == null) {
    		logger.log(FieldElement.decode(-7322143008660556115L));
    		queue.clear();
    		return new Pair<>(Boolean.FALSE, TaskResult.done());
    	}
    	if (request.session.settings().remote().queue.disabled) {
    		logger.log(FieldElement.decode(-7322143266358593875L));
    		queue.clear();
    		return new Pair<>(Boolean.FALSE, TaskResult.done());
    	}
    	// The deeplink key and tracker are attached before validity is checked, since isValid uses
    	// the tracker.
    	head.attach(request.deeplink.key, request.tracker);
    	if (!head.isValid(request.tracker)) {
    		logger.log(FieldElement.decode(-7322143399502580051L));
    		queue.clear();
    		return new Pair<>(Boolean.FALSE, TaskResult.done());
    	}
    	DependencyTracker dependencies = request.dependencies;
    	DependencyState state;
    	synchronized (dependencies) {
    		state = dependencies.state(true);
    	}
    	if (!state.ready) {
    		logger.log(FieldElement.decode(-7322143562711337299L));
    		return new Pair<>(Boolean.FALSE, new TaskResult(NextStep.GoWaitForDependencies, null, -1L));
    	}
    	RetryDecision decision = head.retryDecision(request.deeplink.key, attempt, request.session.settings().remote().retryPolicy.current());
    	boolean completed = decision.completed;
    	if (!completed && !decision.canRetry) {
    		logger.log(FieldElement.decode(-7322143755984865619L) + attempt + FieldElement.decode(-7322143927783557459L));
    		queue.clear();
    		return new Pair<>(Boolean.FALSE, TaskResult.done());
    	}
    	if (!completed) {
    		// The delay is logged in seconds, so 2500 ms shows as 2.5.
    		logger.log(FieldElement.decode(-7322143970733230419L) + decision.delayMillis / 1000.0 + FieldElement.decode(-7322144112467151187L));
    		synchronized (queue) {
    			// The head is rewritten from its current object, which retryDecision may have
    			// changed, so the next attempt reads that state.
    			queue.store.replaceFirst(head.toJson().toString());
    		}
    		return new Pair<>(Boolean.TRUE, TaskResult.after(decision.delayMillis));
    	}
    	queue.clear();
    	return new Pair<>(Boolean.FALSE, TaskResult.done());
    }
    
    public abstract long compute(long delay, byte[] data);

	@Override
	public String toString() {
		switch (type) {
		// The constructor always sets type to 0, so this returns the simple class name.
		case 0:return getClass().getSimpleName();
		default:return super.toString();
		}
	}
}
