/*
 * Holds a request back until its pending deeplink has had time to be handled, then reports that it
 * is ready once the request succeeds. checkDelay lets requests through at once when no deeplink is
 * pending or a link is already active, skips them when session settings are off, and otherwise
 * waits until the deeplink's creation time plus the remote wait. onFinished tracks
 * InstantAppDeeplinkReady only for succeeded requests.
 */
package analytics.datapoints;

/**
 * 深度链接拦截器
 *
 */
public final class DeeplinkInterceptor extends Interceptor {

	public static final TaskLogger logger;

	public static final String host = InterceptorNames.DEEPLINK;

	static {
		LogSink codec = CodecUtil.defaultSink();
		logger = Loggers.create(codec, codec, FieldElement.decode(-7322104981020117331L), host);
	}

	public DeeplinkInterceptor(TaskLogger logger, String type) {
		super(logger, type);
	}

	@Override
	public final Policy getPolicy(TaskRequest request) {
		return Policy.standard();
	}

	@Override
	public final Delay checkDelay(TaskRequest request) {
		// 拦截
		DeeplinkState deeplink = request.deeplink;
		if(deeplink.target==null || !deeplink.pending) return Delay.none();
		if(!request.session.settings().enabled()) return Delay.skip();
		SessionStatus status = request.session.status();
		LinkHandle activeLink;
		// activeLink is read under the status lock, so a value set by another thread is seen.
		synchronized (status) {
			activeLink = status.activeLink;
		}
		if(activeLink!=null) return Delay.none();
		// 计算延迟
		long unitDelay = BigIntegerLimbs.toMillis(request.session.settings().remote().deeplinkWait.value);
		long valid = deeplink.createdAt+unitDelay;
		// Example: createdAt 1000 and a wait of 500 ms give valid 1500; at time 1200 the delay is
		// 300 ms.
		return System.currentTimeMillis()>valid ? Delay.none() : Delay.after(valid-System.currentTimeMillis());
	}
	
	@Override
	public final void onFinished(TaskRequest request, boolean succeed) {
		if(!succeed) return;
		DeeplinkState deeplink = request.deeplink;
		if(deeplink.target==null || !deeplink.pending) return;
		request.tracker.track(TrackedEvent.InstantAppDeeplinkReady);
	}
}
