/*
 * Keys IUserCenterService by full name to UserCenterServiceImpl at "/userCenter/service", the
 * provider key in the userCenter group table, and passes the group "userCenter" in camel case.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$userCenterLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IUserCenterService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.usercenterlib.service.UserCenterServiceImpl", "/userCenter/service", "userCenter", null, -1, -2147483648));
  }
}
