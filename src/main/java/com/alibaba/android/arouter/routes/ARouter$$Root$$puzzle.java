/*
 * Links group name "puzzle" to the class ARouter$$Group$$puzzle, whose loadInto holds that group's
 * routes; only the Class object is stored here, and no instance is made.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$puzzle implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("puzzle", ARouter$$Group$$puzzle.class);
  }
}
