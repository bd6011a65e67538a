/*
 * Adds the "loginRecord" group's single activity route to the atlas. The root table points group
 * "loginRecord" here, and its provider loader puts no entry.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$loginRecord implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/loginRecord/LoginRecordActivity", RouteMeta.build(this.getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.loginrecordlib.LoginRecordActivity", "/loginrecord/loginrecordactivity", "loginrecord", null, -1, -2147483648));
  }
}
