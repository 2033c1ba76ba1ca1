/*
 * Adds one ACTIVITY route for the picture selector library's supporter screen to the given map,
 * under group "selector". As in the other groups, the map key keeps its capitals while the stored
 * path is lower case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import java.util.Map;

public class ARouter$$Group$$selector implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/selector/PictureSelectorSupporterActivity", RouteMeta.build(RouteType.ACTIVITY, PictureSelectorSupporterActivity.class, "/selector/pictureselectorsupporteractivity", "selector", null, -1, -2147483648));
  }
}
