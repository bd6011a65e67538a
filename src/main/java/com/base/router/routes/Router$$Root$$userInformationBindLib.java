/*
 * Maps group "userInforBind" to Router$$Group$$userInforBind by name with type UNKNOWN, although
 * this loader itself is named "userInformationBindLib".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$userInformationBindLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("userInforBind", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$userInforBind", null, null, null, -1, -2147483648));
  }
}
