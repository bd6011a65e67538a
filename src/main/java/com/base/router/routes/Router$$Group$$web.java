/*
 * Loads the "web" group's eight activity routes into the atlas with one shared class loader. They
 * cover agreement, customer service, notification and questionnaire screens, plus three captcha
 * screens named Max, Middle and Small.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // One loader lookup feeds all eight build calls, and each call is given its target's full
    // class name as a string.
    ClassLoader classLoader = this.getClass().getClassLoader();
    // The key says "AgreementActivity" but the target class is AgreementTipActivity, while
    // "AgreementFullActivity" names its class directly, so callers must choose by key.
    atlas.put("/web/AgreementActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.AgreementTipActivity", "/web/agreementactivity", "web", null, -1, -2147483648));
    atlas.put("/web/AgreementFullActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.AgreementFullActivity", "/web/agreementfullactivity", "web", null, -1, -2147483648));
    atlas.put("/web/CustomerServiceActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.CustomerServiceActivity", "/web/customerserviceactivity", "web", null, -1, -2147483648));
    atlas.put("/web/NotificationActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.NotificationActivity", "/web/notificationactivity", "web", null, -1, -2147483648));
    atlas.put("/web/QuestionnaireActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.QuestionnaireActivity", "/web/questionnaireactivity", "web", null, -1, -2147483648));
    // The three captcha classes live in a recaptcha subpackage but keep flat keys under "/web/",
    // and each size has its own key and route.
    atlas.put("/web/RecaptchaActivityMax", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.recaptcha.RecaptchaActivityMax", "/web/recaptchaactivitymax", "web", null, -1, -2147483648));
    atlas.put("/web/RecaptchaActivityMiddle", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.recaptcha.RecaptchaActivityMiddle", "/web/recaptchaactivitymiddle", "web", null, -1, -2147483648));
    // No provider route is registered here, and the web provider loader adds no entries either.
    atlas.put("/web/RecaptchaActivitySmall", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.weblib.recaptcha.RecaptchaActivitySmall", "/web/recaptchaactivitysmall", "web", null, -1, -2147483648));
  }
}
