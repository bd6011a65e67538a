/*
 * Keys IUserInformationService by full name to UserInformationBindImpl at
 * "/userInforBind/UserInformationBindService". The loader's name says "userInformationBind", but
 * the group it passes is "userInforBind".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$userInformationBindLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IUserInformationService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.userinforbind.UserInformationBindImpl", "/userInforBind/UserInformationBindService", "userInforBind", null, -1, -2147483648));
  }
}
