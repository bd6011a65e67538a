/*
 * Keys IGarriMexService by full name to GarriMexServiceImpl at path "/garriMex/garriMexService",
 * the same string the garriMex group table uses as its map key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$garriMexLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IGarriMexService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.aihelplib.GarriMexServiceImpl", "/garriMex/garriMexService", "garriMex", null, -1, -2147483648));
  }
}
