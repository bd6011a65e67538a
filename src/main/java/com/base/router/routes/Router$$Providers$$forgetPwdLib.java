/*
 * Keys IForgetPwdService by full name to a provider route for ForgetPwdServiceImpl at
 * "/forgetPwd/forgetPwdService", which is the one provider key in the forgetPwd group table.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$forgetPwdLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IForgetPwdService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.forgetpwdlib.ForgetPwdServiceImpl", "/forgetPwd/forgetPwdService", "forgetPwd", null, -1, -2147483648));
  }
}
