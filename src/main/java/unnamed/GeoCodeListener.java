/*
 * Callback contract with one method for a forward geocode result and one for a reverse geocode
 * result from the Baidu map search API.
 */
package unnamed;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public interface GeoCodeListener {
	
	  public void onGetGeoCodeResult(GeoCodeResult result);

	  public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);

}
