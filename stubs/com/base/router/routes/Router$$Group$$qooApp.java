// Stand-in route group of the QooApp billing module.
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$qooApp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    atlas.put("/qooApp/QooAppPayService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.billinglib.QooAppPayServiceImpl", "/qooapp/qooapppayservice", "qooApp", null, -1, -2147483648));
  }
}
