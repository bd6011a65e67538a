/*
 * Keys ITwitterLoginService by full name to TwitterLoginImpl at "/twitterLogin/TwitterLoginImpl",
 * the same key the twitterLogin group table uses. A second put for this interface name would
 * replace the entry.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$twitterLoginLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.ITwitterLoginService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.twitterloginlib.TwitterLoginImpl", "/twitterLogin/TwitterLoginImpl", "twitterLogin", null, -1, -2147483648));
  }
}
