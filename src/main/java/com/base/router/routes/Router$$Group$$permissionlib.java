/*
 * Puts one activity route into the atlas under group "permissionlib". Its class sits in the
 * pushauthlib package, and the push auth root loader registers this group too.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$permissionlib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/permissionlib/PushPermissionActivity", RouteMeta.build(this.getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.pushauthlib.PushPermissionActivity", "/permissionlib/pushpermissionactivity", "permissionlib", null, -1, -2147483648));
  }
}
