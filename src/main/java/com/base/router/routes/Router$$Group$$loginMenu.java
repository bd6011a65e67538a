/*
 * Loads the "loginMenu" group into the atlas: seven activity routes for the login menu, welcome,
 * pre-login contracts and guardian certification screens, all built with one shared class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$loginMenu implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The loader is fetched once, so each of the seven build calls below receives the same loader
    // together with its target class name string.
    ClassLoader classLoader = this.getClass().getClassLoader();
    // Five of the targets live in a "contracts" subpackage, while their keys stay flat under
    // "/loginMenu/", so the key path does not mirror the package layout.
    atlas.put("/loginMenu/GuardianCertificationEmailInputActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.menu.contracts.GuardianCertificationEmailInputActivity", "/loginmenu/guardiancertificationemailinputactivity", "loginmenu", null, -1, -2147483648));
    atlas.put("/loginMenu/GuardianCertificationEmailVerifyActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.menu.contracts.GuardianCertificationEmailVerifyActivity", "/loginmenu/guardiancertificationemailverifyactivity", "loginmenu", null, -1, -2147483648));
    atlas.put("/loginMenu/GuardianCertificationEmailVerifyFailActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.menu.contracts.GuardianCertificationEmailVerifyFailActivity", "/loginmenu/guardiancertificationemailverifyfailactivity", "loginmenu", null, -1, -2147483648));
    atlas.put("/loginMenu/GuardianCertificationRefuseActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.menu.contracts.GuardianCertificationRefuseActivity", "/loginmenu/guardiancertificationrefuseactivity", "loginmenu", null, -1, -2147483648));
    // This group registers activity routes only, and the matching provider loader adds nothing to
    // its map.
    atlas.put("/loginMenu/LoginMenuActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.menu.LoginMenuActivity", "/loginmenu/loginmenuactivity", "loginmenu", null, -1, -2147483648));
    atlas.put("/loginMenu/PreLoginContractsActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.menu.contracts.PreLoginContractsActivity", "/loginmenu/prelogincontractsactivity", "loginmenu", null, -1, -2147483648));
    // As with every entry here, the key keeps camel case while the path and group handed to build
    // are lower case.
    atlas.put("/loginMenu/WelcomeActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.menu.WelcomeActivity", "/loginmenu/welcomeactivity", "loginmenu", null, -1, -2147483648));
  }
}
