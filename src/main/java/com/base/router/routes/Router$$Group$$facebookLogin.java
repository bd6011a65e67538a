/*
 * Puts one activity route into the atlas. Lookups go by the key "FacebookLoginActivity", whose
 * case differs from the class name "FaceBookLoginActivity".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$facebookLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/facebookLogin/FacebookLoginActivity", RouteMeta.build(this.getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.facebookloginlib.FaceBookLoginActivity", "/facebooklogin/facebookloginactivity", "facebooklogin", null, -1, -2147483648));
  }
}
