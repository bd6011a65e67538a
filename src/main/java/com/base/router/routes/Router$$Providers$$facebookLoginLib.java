/*
 * Keys IFacebookLoginService by full name to a provider route for FacebookLoginImpl. Its path
 * "/facebookLoginLib/FacebookLoginImpl" is exactly the key the facebookLoginLib group table
 * stores.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$facebookLoginLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IFacebookLoginService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.facebookloginlib.FacebookLoginImpl", "/facebookLoginLib/FacebookLoginImpl", "facebookLoginLib", null, -1, -2147483648));
  }
}
