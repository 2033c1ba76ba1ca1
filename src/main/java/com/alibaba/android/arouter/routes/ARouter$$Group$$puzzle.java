/*
 * Registers the single puzzle screen: loadInto adds one ACTIVITY route keyed
 * "/puzzle/PuzzleActivity" in the "puzzle" group, the name that the root table in this package
 * maps to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xiaopo.flying.puzzle.ui.PuzzleActivity;

import java.util.Map;

public class ARouter$$Group$$puzzle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/puzzle/PuzzleActivity", RouteMeta.build(RouteType.ACTIVITY, PuzzleActivity.class, "/puzzle/puzzleactivity", "puzzle", null, -1, -2147483648));
  }
}
