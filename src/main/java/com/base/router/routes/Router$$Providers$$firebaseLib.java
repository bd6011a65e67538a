/*
 * Keys IFireBaseService by full name to FirebaseServiceImpl under path
 * "/firebase/firebaseService". The interface spells "FireBase" while the group and class spell
 * "Firebase", so copy each name exactly.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$firebaseLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IFireBaseService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.firebaselib.FirebaseServiceImpl", "/firebase/firebaseService", "firebase", null, -1, -2147483648));
  }
}
