/*
 * Registers the "facebookLoginLib" provider route, a separate group from "facebookLogin". One root
 * loader registers both of these groups.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$facebookLoginLib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/facebookLoginLib/FacebookLoginImpl", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.facebookloginlib.FacebookLoginImpl", "/facebookloginlib/facebookloginimpl", "facebookloginlib", null, -1, -2147483648));
  }
}
