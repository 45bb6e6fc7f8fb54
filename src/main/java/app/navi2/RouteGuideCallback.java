/*
 * Extends rg_api_callback with an onGuideData that ignores its arguments and returns false.
 */
package app.navi2;

import com.didi.hawiinav.swig.rg_api_callback;

public class RouteGuideCallback extends rg_api_callback {

  public boolean onGuideData(int status, int id, String type, byte[] data){
      return false;
  }

}
