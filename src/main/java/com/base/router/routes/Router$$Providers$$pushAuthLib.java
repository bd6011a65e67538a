/*
 * Keys IPushAuthService by full name to PushAuthServiceImpl at "/pushauthlib/PushAuthServiceImpl".
 * The group segment is all lower case, matching the pushauthlib group key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$pushAuthLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IPushAuthService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.pushauthlib.PushAuthServiceImpl", "/pushauthlib/PushAuthServiceImpl", "pushauthlib", null, -1, -2147483648));
  }
}
