/*
 * Keys IDcService by full name to a provider route for DcServiceImpl under path "/dc/service" and
 * group "dc", the same group the datacollect root loader registers.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$datacollect implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IDcService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.dc.DcServiceImpl", "/dc/service", "dc", null, -1, -2147483648));
  }
}
