/*
 * Keeps app, device, user and session attributes and turns them, together with the event being
 * tracked, into analytics field values. buildDataPoints declares the field specs, each tied to a
 * decoded name and the event types it applies to. getValue resolves one such name at a time,
 * either from the stored attributes or from a TrackingEvent. The setters and both methods are
 * synchronized on the instance, so a lookup never runs in the middle of a setter call. Null
 * attributes yield an empty value rather than an error, while a name getValue does not recognise
 * raises an exception.
 */
package analytics.datapoints;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class DataPointCollector extends DataPointBase {

    /**
     * Clamped to zero or more by setStartTime and embedded in the identifier getValue builds from
     * appId; it stays 0 until set.
     */
    public long startTime;
    public String sessionId;
    /**
     * When null, the appId lookup returns an empty value instead of building an identifier.
     */
    public String appId;
    public String userId;
    public String deviceId;
    /**
     * Converted through toParams only when non-null; null gives an empty value.
     */
    public LocationData location;
    public String locale;
    public String region;
    /**
     * Copied key by key into a new map on each lookup, skipping any key the caller excludes.
     */
    public ParamMap customData;
    public ParamMap userProperties;
    public String referrer;
    /**
     * Wrapped whole in a DataValue rather than converted to params as location and attribution
     * are.
     */
    public VersionInfo appVersion;
    public AttributionData attribution;
    public ErrorDetails errorInfo;
    public String deepLink;
    public String packageName;

    public synchronized final void setStartTime(long t) {
        // Negative inputs become 0: -250 stores 0, while 1200 stores 1200.
        this.startTime = Math.max(0, t);
    }

    /**
     * Every setter takes the instance lock that getValue also holds, so a write waits for any
     * lookup in progress to finish.
     */
    public synchronized final void setSessionId(String s) {
        this.sessionId = s;
    }

    public synchronized final void setAppId(String s) {
        this.appId = s;
    }

    public synchronized final void setLocale(String s) {
        this.locale = s;
    }

    public synchronized final void setRegion(String s) {
        this.region = s;
    }

    public synchronized final void setPackageName(String s) {
        this.packageName = s;
    }

    /**
     * Stores the reference as given, so later changes to that map show up in later lookups.
     */
    public synchronized final void setCustomData(ParamMap map) {
        this.customData = map;
    }

    public synchronized final void setDeviceId(String id) {
        this.deviceId = id;
    }

    /**
     * Also stored by reference; getValue returns it whole, without the key filtering applied to
     * customData.
     */
    public synchronized final void setUserProperties(ParamMap params) {
        this.userProperties = params;
    }

    public synchronized final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public synchronized final void setAttribution(AttributionData attribution) {
        this.attribution = attribution;
    }

    public synchronized final void setErrorInfo(ErrorDetails err) {
        this.errorInfo = err;
    }

    @Override
    public final synchronized DataPoint[] buildDataPoints() {
        // Twenty-four specs, nine primary and fifteen secondary, each pairing a decoded field name
        // with two flags and the event types it applies to, either the shared ALL_TRACKING set or
        // an explicit list such as Init alone. A fresh array is built on every call.
        return new DataPoint[]{
                DataPointSpec.primary(FieldElement.decode(-7322090816217975123L), true, false, EventType.ALL_TRACKING),
                DataPointSpec.primary(FieldElement.decode(-7322090846282746195L), true, true, EventType.ALL_TRACKING),
                DataPointSpec.primary(FieldElement.decode(-7322090910707255635L), true, true, EventType.ALL_TRACKING),
                DataPointSpec.primary(FieldElement.decode(-7322090988016666963L), true, false, EventType.ALL_TRACKING),
                DataPointSpec.primary(FieldElement.decode(-7322091039556274515L), true, false, EventType.ALL_TRACKING),
                DataPointSpec.primary(FieldElement.decode(-7322091095390849363L), true, false, EventType.ALL_TRACKING),
                DataPointSpec.primary(FieldElement.decode(-7322091168405293395L), true, false, EventType.ALL_TRACKING),
                DataPointSpec.primary(FieldElement.decode(-7322091194175097171L), false, false, EventType.ALL_TRACKING),
                DataPointSpec.primary(FieldElement.decode(-7322091241419737427L), true, false, new EventType[]{ EventType.Init }),
                DataPointSpec.secondary(FieldElement.decode(-7322091275779475795L), false, false, EventType.ALL_TRACKING),
                DataPointSpec.secondary(FieldElement.decode(-7322091314434181459L), false, false, EventType.ALL_TRACKING),
                DataPointSpec.secondary(FieldElement.decode(-7322091344498952531L), false, false, EventType.ALL_TRACKING),
                DataPointSpec.secondary(FieldElement.decode(-7322091387448625491L), false, false, new EventType[]{ EventType.SessionBegin, EventType.SessionEnd }),
                DataPointSpec.secondary(FieldElement.decode(-7322091413218429267L), false, false, new EventType[]{ EventType.Install, EventType.SessionBegin, EventType.SessionEnd, EventType.Event }),
                DataPointSpec.secondary(FieldElement.decode(-7322091469053004115L), false, false, new EventType[]{ EventType.SessionEnd }),
                DataPointSpec.secondary(FieldElement.decode(-7322091550657382739L), true, false, new EventType[]{ EventType.Init }),
                DataPointSpec.secondary(FieldElement.decode(-7322091606491957587L), false, false, new EventType[]{ EventType.Init, EventType.Install }),
                DataPointSpec.secondary(FieldElement.decode(-7322091645146663251L), false, false, new EventType[]{ EventType.Install }),
                DataPointSpec.secondary(FieldElement.decode(-7322091705276205395L), false, false, new EventType[]{ EventType.PushTokenAdd, EventType.PushTokenRemove}),
                DataPointSpec.secondary(FieldElement.decode(-7322091731046009171L), false, false, new EventType[]{ EventType.Init }),
                DataPointSpec.secondary(FieldElement.decode(-7322091786880584019L), false, false, new EventType[]{ EventType.Install }),
                DataPointSpec.secondary(FieldElement.decode(-7322091829830256979L), false, false, new EventType[]{ EventType.Init }),
                DataPointSpec.secondary(FieldElement.decode(-7322091928614504787L), false, false, new EventType[]{ EventType.Install }),
                DataPointSpec.secondary(
                        FieldElement.decode(-7322092048873589075L),
                        false,
                        false,
                        new EventType[]{ EventType.Install, EventType.SessionBegin, EventType.SessionEnd, EventType.Event }),
        };
    }

    @Override
    public final synchronized DataResult getValue(
            Context ctx,
            EventContext event,
            String fieldName,
            List path,
            List excludedKeys)
            throws Exception {
        // Field names are stored encoded, so the lookup goes through their hash codes first.
        switch (fieldName.hashCode()) {
            // Each case re-checks the full string because distinct names can share a hash; on a
            // mismatch the break falls through to the exception at the end.
            case -2128341457:
                if (fieldName.equals(FieldElement.decode(-7322093358838614355L))) {
                    // The cast requires the event to be a TrackingEvent; any other EventContext
                    // throws ClassCastException here and in the other event-based cases.
                    TrackingEvent t = (TrackingEvent)event;
                    // An eventTime of 0 falls back to receivedTime, and integer division gives
                    // whole seconds, e.g. 1699999 ms becomes 1699.
                    long tsMs = (t.eventTime == 0) ? t.receivedTime : t.eventTime;
                    return new DataValue(tsMs / 1000);
                }
                break;

            case -2118161179:
                if (fieldName.equals(FieldElement.decode(-7322093238579530067L))) {
                    return location != null
                            ? location.toParams().toValue()
                            : DataValue.empty();
                }
                break;

            case -2092620547:
                if (fieldName.equals(FieldElement.decode(-7322093182744955219L))) {
                    return locale != null
                            ? new DataValue(locale)
                            : DataValue.empty();
                }
                break;

            case -1968601523:
                if (fieldName.equals(FieldElement.decode(-7322093139795282259L))) {
                    // With no error details the whole field is empty; otherwise code, message and
                    // level are always written, and detail only when it is non-null.
                    if (errorInfo == null) {
                        return DataValue.empty();
                    }
                    ParamMap map = ParamMap.create();
                    map.put(FieldElement.decode(-7322105285962795347L), errorInfo.code);
                    map.put(FieldElement.decode(-7322105350387304787L), errorInfo.message);
                    map.putValue(FieldElement.decode(-7322105401926912339L), errorInfo.level);
                    if (errorInfo.detail != null) {
                        map.put(FieldElement.decode(-7322105457761487187L), errorInfo.detail);
                    }
                    return map.toValue();
                }
                break;

            case -1764267790:
                if (fieldName.equals(FieldElement.decode(-7322093083960707411L))) {
                    return attribution != null
                            ? attribution.toParams().toValue()
                            : DataValue.empty();
                }
                break;

            case -1422950858:
                if (fieldName.equals(FieldElement.decode(-7322093053895936339L))) {
                    TrackingEvent t = (TrackingEvent)event;
                    // Reports the action string of the event's type.
                    return new DataValue(t.type.getAction());
                }
                break;

            case -838362136:
                if (fieldName.equals(FieldElement.decode(-7322093023831165267L))) {
                    TrackingEvent t = (TrackingEvent)event;
                    // Divides by 1000.0, so fractions are kept: 2500 ms becomes 2.5, unlike the
                    // truncating timestamp cases.
                    return new DataValue(t.valueMillis / 1000.0);
                }
                break;

            case -635148715:
                if (fieldName.equals(FieldElement.decode(-7322092959406655827L))) {
                    return userId != null
                            ? new DataValue(userId)
                            : DataValue.empty();
                }
                break;

            case -376724013:
                if (fieldName.equals(FieldElement.decode(-7322092907867048275L))) {
                    return deviceId != null
                            ? new DataValue(deviceId)
                            : DataValue.empty();
                }
                break;

            case -265527016:
                if (fieldName.equals(FieldElement.decode(-7322092869212342611L))) {
                    TrackingEvent t = (TrackingEvent)event;
                    // Uses receivedTime only, with no eventTime fallback; 4999 ms gives 4.
                    return new DataValue(t.receivedTime / 1000);
                }
                break;

            case -205872524:
                if (fieldName.equals(FieldElement.decode(-7322092813377767763L))) {
                    // The link comes straight from the event, not from the stored deepLink field.
                    return DataValue.of(((TrackingEvent)event).link);
                }
                break;

            case -1840229:
                if (fieldName.equals(FieldElement.decode(-7322092740363323731L))) {
                    return deepLink != null
                            ? new DataValue(deepLink)
                            : DataValue.empty();
                }
                break;

            case 103026632:
                if (fieldName.equals(FieldElement.decode(-7322092663053912403L))) {
                    return sessionId != null
                            ? new DataValue(sessionId)
                            : DataValue.empty();
                }
                break;

            case 105137716:
                if (fieldName.equals(FieldElement.decode(-7322092637284108627L))) {
                    return appId != null
                            ? new DataValue(appId + FieldElement.decode(-7322093474802731347L) + startTime + FieldElement.decode(-7322093483392665939L) + UUID.randomUUID().toString())
                            : DataValue.empty();
                }
                break;

            case 109757585:
                if (fieldName.equals(FieldElement.decode(-7322092611514304851L))) {
                    TrackingEvent t = (TrackingEvent)event;
                    // Only SessionBegin and SessionEnd map to a value, each to its own decoded
                    // constant; every other event type gives an empty value.
                    return (t.type == EventType.SessionBegin)
                            ? new DataValue(FieldElement.decode(-7322090760383400275L))
                            : (t.type == EventType.SessionEnd)
                            ? new DataValue(FieldElement.decode(-7322090790448171347L))
                            : DataValue.empty();
                }
                break;

            case 110541305:
                if (fieldName.equals(FieldElement.decode(-7322092585744501075L))) {
                    return region != null
                            ? new DataValue(region)
                            : DataValue.empty();
                }
                break;

            case 161747874:
                if (fieldName.equals(FieldElement.decode(-7322092529909926227L))) {
                    // This name is recognised but always resolves to an empty value, which keeps
                    // it from reaching the exception below.
                    return DataValue.empty();
                }
                break;

            case 298823556:
                if (fieldName.equals(FieldElement.decode(-7322092448305547603L))) {
                    TrackingEvent t = (TrackingEvent)event;
                    // The event payload is converted by DataValue.from without reading any stored
                    // attribute.
                    return DataValue.from(t.payload);
                }
                break;

            case 562282203:
                if (fieldName.equals(FieldElement.decode(-7322092388176005459L))) {
                    if (customData == null) {
                        return DataValue.empty();
                    }
                    ParamMap map = ParamMap.create();
                    // Builds a new map from customData, skipping keys listed in excludedKeys: with
                    // keys a and b and excludedKeys [b], only a is copied. excludedKeys must be
                    // non-null here, and an empty list copies every entry.
                    for (String key : (ArrayList<String>) customData.keys()) {
                        if (excludedKeys.contains(key)) {
                            continue;
                        }
                        map.putEntry(key, customData.get(key));
                    }
                    return map.toValue();
                }
                break;

            case 602437130:
                if (fieldName.equals(FieldElement.decode(-7322092340931365203L))) {
                    return packageName != null
                            ? new DataValue(packageName)
                            : DataValue.empty();
                }
                break;

            case 1033762742:
                if (fieldName.equals(FieldElement.decode(-7322092242147117395L))) {
                    // Like the earlier always-empty case, this name is accepted but never filled.
                    return DataValue.empty();
                }
                break;

            case 1227433863:
                if (fieldName.equals(FieldElement.decode(-7322092207787379027L))) {
                    return appVersion != null
                            ? new DataValue(appVersion)
                            : DataValue.empty();
                }
                break;

            case 1237417392:
                if (fieldName.equals(FieldElement.decode(-7322092147657836883L))) {
                    return userProperties != null
                            ? userProperties.toValue()
                            : DataValue.empty();
                }
                break;

            case 1874684019:
                if (fieldName.equals(FieldElement.decode(-7322092109003131219L))) {
                    return referrer != null
                            ? new DataValue(referrer)
                            : DataValue.empty();
                }
                break;

            default:
                break;
        }
        // Reached for any name whose hash matches no case or whose string check failed.
        throw new Exception(FieldElement.decode(-7322093401788287315L));
    }

}
