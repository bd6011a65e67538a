/*
 * Adds the three activity routes of the "emailRegistration" group to the atlas, all sharing one
 * class loader and the lower-case group name "emailregistration".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$emailRegistration implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    // The entries are listed in key order, and since every key is distinct, the order does not
    // change the final map.
    atlas.put("/emailRegistration/EmailRegConfirmActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountreg.activity.EmailRegConfirmActivity", "/emailregistration/emailregconfirmactivity", "emailregistration", null, -1, -2147483648));
    // This key drops the "Activity" suffix that the target class name carries, so callers must use
    // "/emailRegistration/EmailRegSuccess" exactly.
    atlas.put("/emailRegistration/EmailRegSuccess", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountreg.activity.EmailRegSuccessActivity", "/emailregistration/emailregsuccess", "emailregistration", null, -1, -2147483648));
    atlas.put("/emailRegistration/EmailRegistrationActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountreg.activity.EmailRegistrationActivity", "/emailregistration/emailregistrationactivity", "emailregistration", null, -1, -2147483648));
  }
}
