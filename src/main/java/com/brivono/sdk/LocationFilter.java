/*
 * Keeps the last accepted locations and decides, for each new fix, whether to pass it on or repeat
 * the previous one, which damps jumps and accuracy drops. filterServerLocation handles server
 * results and tracks when the held result was last replaced (lastServerFixTime) and since when
 * accuracy has been poor (unstableSince). applyLocationType rewrites the type of a held result
 * before it is returned again. smoothLocation separately holds back callback locations that lie
 * farther away than speed and accuracy allow. reset clears the held locations and timers of both
 * paths, but not lastServerRequestTime or locationType.
 */
package com.brivono.sdk;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.autonavi.aps.amapapi.model.AMapLocationServer;

/**
 * 定位结果的过滤组件
 *
 */
public final class LocationFilter {

	/**
	 * Last server result handed out; it is returned again in place of new results judged worse.
	 */
	AMapLocationServer lastServerLocation = null;
	/**
	 * Time the held server result was last replaced, used for the 30-second hold after accuracy
	 * worsens.
	 */
	long lastServerFixTime = 0;
	/**
	 * Start of a run of results with accuracy above 299; 0 means no run is in progress.
	 */
	long unstableSince = 0;

	/**
	 * When false, applyLocationType always stamps the saved locationType onto a held result.
	 */
	private boolean enabled = true;

	/**
	 * Type of the latest server result that reached the distance and accuracy comparison.
	 */
	int locationType = 0;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void reset(){
		lastServerLocation = null;
		lastServerFixTime = 0;
		unstableSince = 0;
		lastGpsLocation = null;
		lastLocationTime = 0;
	}

	/**
	 * Time of the previous filterServerLocation call; calls more than 30 s apart skip filtering.
	 */
	long lastServerRequestTime = 0;
	
	AMapLocation lastGpsLocation = null;
	/**
	 * Time of the previous smoothLocation call that received a valid location.
	 */
	long lastLocationTime = 0;

	/**
	 * 对服务端返回的定位结果进行过滤
	 */
	public AMapLocationServer filterServerLocation(
			AMapLocationServer result) {
		// Filtering applies only within 30 s of the last call; the first call (time 0) or one 45 s
		// later takes the new result unconditionally.
		boolean firstRequestFlag = (LocationUtils.now()-lastServerRequestTime)<=30000L;
		if (!firstRequestFlag) { 
			// 距上次请求超过30秒，直接采用本次结果
			lastServerLocation = result;
			lastServerRequestTime = LocationUtils.now();
			return lastServerLocation;
		}
		
		lastServerRequestTime = LocationUtils.now();
		// 判断上次结果是否合法
		if (!LocationUtils.isValidServerLocation(lastServerLocation)) {
			// last result is illegal, return this time result directly
			lastServerFixTime = LocationUtils.now();
			lastServerLocation = result;
			return lastServerLocation;
		} else {
			if (!LocationUtils.isValidServerLocation(result)) {
				// 本次结果不合法，同样直接采用本次结果
				lastServerFixTime = LocationUtils.now();
				lastServerLocation = result;
				return lastServerLocation;
			}
		}

		/**
		 * 两次都合法
		 */
		if(result.getTime()==lastServerLocation.getTime()&&result.getAccuracy()<300){
			return result;
		}

		// gps结果，或两次结果不可比较时，直接更新
		if (result.getProvider().equals("gps")) {
			lastServerFixTime = LocationUtils.now();
			lastServerLocation = result;
			return lastServerLocation;
		}else{
			// A result whose c() differs from the held one's is accepted outright.
			if(result.c()!=lastServerLocation.c()){
				lastServerFixTime = LocationUtils.now();
				lastServerLocation = result;
				return lastServerLocation;
			}else{
				// A non-empty building id that differs from the held one's is accepted outright.
				if(!(result.getBuildingId().equals(lastServerLocation.getBuildingId()))&&!TextUtils.isEmpty(result.getBuildingId())){
					lastServerFixTime = LocationUtils.now();
					lastServerLocation = result;
					return lastServerLocation;
				}
			}
		}

		// 记录本次定位类型
		this.locationType = result.getLocationType();

		float distance = LocationUtils.distanceBetween(result,lastServerLocation);
		float lastAccuracy = lastServerLocation.getAccuracy();
		float thisAccuracy = result.getAccuracy();
		float accuracyDis = thisAccuracy - lastAccuracy;
		long current = LocationUtils.now();
		long deltaCurrent = current - lastServerFixTime;

		// 本次精度大于299时，保留上次结果，但不超过30秒
		if(lastAccuracy<101.0F&&thisAccuracy>299.0F||lastAccuracy>299.0F&&thisAccuracy>299.0F){
			if(this.unstableSince==0){
				this.unstableSince = current;
			}else{
				if(current-this.unstableSince>30000L){
					this.lastServerFixTime = current;
					this.lastServerLocation = result;
					this.unstableSince = 0;
					return lastServerLocation;
				}
			}
			
			lastServerLocation = applyLocationType(lastServerLocation);
			return lastServerLocation;	
		}
		
		if(thisAccuracy<100.0F&&lastAccuracy>299.0F){
			// 精度由差变好，直接更新
			this.lastServerFixTime = current;
			this.lastServerLocation = result;
			this.unstableSince = 0;
			return lastServerLocation;
		}
		
		// Any result at 299 or better ends an unstable run, even when the held result is returned
		// below.
		if(thisAccuracy<=299.0F){
			this.unstableSince = 0;
		}

		// 位置变化较小
		if (distance < 10&&distance>0.1&&thisAccuracy>5) {
			if(accuracyDis<-300){
				// 精度提高一倍以上时采用本次结果
				if(lastAccuracy/thisAccuracy>=2){
					lastServerFixTime = current;
					lastServerLocation = result;
				}else{
					lastServerLocation = applyLocationType(lastServerLocation);
				}
				return lastServerLocation;
			}
			lastServerLocation = applyLocationType(lastServerLocation);
			return lastServerLocation;
		} else {
			// A result at least 300 worse is held back until 30 s after the last acceptance; e.g.
			// held 150, new 460, accepted 10 s ago, so the held result is returned.
			if(accuracyDis>=300){
				// 精度变差300以上时，30秒内保留上次结果
				if(deltaCurrent<30000L){
					lastServerLocation = applyLocationType(lastServerLocation);
					return  lastServerLocation;
				}
				lastServerFixTime = LocationUtils.now();
				lastServerLocation = result;
				return lastServerLocation;
			}else{
				//非上述情况的都要接受
				lastServerFixTime = LocationUtils.now();
				lastServerLocation = result;
				return lastServerLocation;
			}
		}
	}

	/**
	 * Changes the object passed in and returns it. With the filter enabled and a valid time, types
	 * 5 and 6 become 2; otherwise the type becomes locationType. Invalid locations are left
	 * unchanged.
	 */
	private AMapLocationServer applyLocationType(AMapLocationServer server) {
		if (LocationUtils.isValidServerLocation(server)) {
			if (enabled && TimeUtils.isTimeValid(server.getTime())) {
				if (server.getLocationType() == 5
						|| server.getLocationType() == 6) {
					server.setLocationType(2);
				}
			} else {
				server.setLocationType(locationType);
			}
		}
		return server;
	}

	/**
	 * 在进行定位结果回调的时候，进行过滤
	 */
	public AMapLocation smoothLocation(
			AMapLocation result){
		// Invalid locations bypass smoothing and leave the call timer untouched.
		if(!LocationUtils.isValidLocation(result)){
			return result;
		}
		// The gap is measured between calls, before lastLocationTime is overwritten; past 5 s the
		// result is returned and lastGpsLocation is not updated.
		long gpsEllapse = LocationUtils.now()-lastLocationTime;
		lastLocationTime = LocationUtils.now();

		
		if(!(gpsEllapse<=5000)){// 距上次调用超过5秒，直接返回本次结果
			return result;
		}

		if(lastGpsLocation==null){
			lastGpsLocation = result;
			return lastGpsLocation;
		}else{
			// Only a held GPS fix (type 1 or provider gps) is checked further; any other held fix
			// is simply replaced.
			if(1 == lastGpsLocation.getLocationType()||"gps".equalsIgnoreCase(lastGpsLocation.getProvider())){
				if(lastGpsLocation.getAltitude()==result.getAltitude()&&lastGpsLocation.getLongitude()==result.getLongitude()){
					// 海拔和经度都未变化，直接替换
					lastGpsLocation = result;
					return lastGpsLocation;
				}
			}else{
				lastGpsLocation = result;
				return lastGpsLocation;
			}
		}
		
		// Uses the fixes' own timestamps, not the call times.
		long timeLap = result.getTime()-lastGpsLocation.getTime();
		boolean flag = (Math.abs(timeLap) > 30000)?false:true;
		if(!flag){
			//超过30秒后就需要使用新的位置
			this.lastGpsLocation = result;
			return result;
		}
		
		float speedbeam = lastGpsLocation.getSpeed()+result.getSpeed();

		// Largest plausible move: mean speed times the gap in seconds, plus twice the summed
		// accuracies, plus 3000; e.g. speeds 10 and 20 with a 4000 ms gap give 60, and accuracies
		// 20 and 30 make it 3160.
		float maxDis = (speedbeam*(Math.abs(timeLap)))/2000;
		float distance = LocationUtils.distanceBetween(result,lastGpsLocation);
		float accuracybeam = lastGpsLocation.getAccuracy()+result.getAccuracy();
		maxDis = maxDis + accuracybeam*2+3000;
		boolean isAccepable = (distance>maxDis)?false:true;
		if(!isAccepable){
			// 超出可能的移动距离，保留上次结果
			return lastGpsLocation;
		}else{
			this.lastGpsLocation = result;
			return lastGpsLocation;
		}
	}
}
