/*
 * Fills a route table that maps string paths to Activity classes of the image-processing app.
 * loadInto receives a map from its caller and adds sixteen entries to it, one per screen, each
 * built with RouteMeta.build as an ACTIVITY route in the "app" group. Nothing is read or removed,
 * so entries already in the map stay, and an existing entry with the same key is replaced under
 * the Map.put contract.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bratemex.imageprocessing.MainActivity;
import com.bratemex.imageprocessing.activity.FeedbackActivity;
import com.bratemex.imageprocessing.activity.HistoryActivity;
import com.bratemex.imageprocessing.activity.LoginActivity;
import com.bratemex.imageprocessing.activity.MattingActivity;
import com.bratemex.imageprocessing.activity.PhotoDocumentActivity;
import com.bratemex.imageprocessing.activity.PhotoDocumentCropActivity;
import com.bratemex.imageprocessing.activity.PictureCompressActivity;
import com.bratemex.imageprocessing.activity.PictureFormatActivity;
import com.bratemex.imageprocessing.activity.PicturePrepareActivity;
import com.bratemex.imageprocessing.activity.PictureScaleActivity;
import com.bratemex.imageprocessing.activity.PictureSizeSelectActivity;
import com.bratemex.imageprocessing.activity.ProblemListActivity;
import com.bratemex.imageprocessing.activity.SettingActivity;
import com.bratemex.imageprocessing.activity.VipActivity;
import com.bratemex.imageprocessing.activity.WebActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps the class name's capitals while the path stored inside RouteMeta is all lower
    // case, for example key "/app/FeedbackActivity" against path "/app/feedbackactivity". A lookup
    // has to use the key's exact spelling, so a change to a route should update both strings
    // together. The first path segment and the group argument are both "app" on every line, which
    // keeps each entry inside this group. The null, -1 and Integer.MIN_VALUE arguments are the
    // same for all sixteen routes.
    atlas.put("/app/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/app/feedbackactivity", "app", null, -1, -2147483648));
    atlas.put("/app/HistoryActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryActivity.class, "/app/historyactivity", "app", null, -1, -2147483648));
    atlas.put("/app/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", null, -1, -2147483648));
    // MainActivity lives in the top package rather than the activity subpackage, yet it is
    // registered the same way; the route depends only on the strings, not on where the class sits.
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, -2147483648));
    atlas.put("/app/MattingActivity", RouteMeta.build(RouteType.ACTIVITY, MattingActivity.class, "/app/mattingactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PhotoDocumentActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoDocumentActivity.class, "/app/photodocumentactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PhotoDocumentCropActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoDocumentCropActivity.class, "/app/photodocumentcropactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PictureCompressActivity", RouteMeta.build(RouteType.ACTIVITY, PictureCompressActivity.class, "/app/picturecompressactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PictureFormatActivity", RouteMeta.build(RouteType.ACTIVITY, PictureFormatActivity.class, "/app/pictureformatactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PicturePrepareActivity", RouteMeta.build(RouteType.ACTIVITY, PicturePrepareActivity.class, "/app/pictureprepareactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PictureScaleActivity", RouteMeta.build(RouteType.ACTIVITY, PictureScaleActivity.class, "/app/picturescaleactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PictureSizeSelectActivity", RouteMeta.build(RouteType.ACTIVITY, PictureSizeSelectActivity.class, "/app/picturesizeselectactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ProblemListActivity", RouteMeta.build(RouteType.ACTIVITY, ProblemListActivity.class, "/app/problemlistactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/settingactivity", "app", null, -1, -2147483648));
    atlas.put("/app/VipActivity", RouteMeta.build(RouteType.ACTIVITY, VipActivity.class, "/app/vipactivity", "app", null, -1, -2147483648));
    atlas.put("/app/WebActivity", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/app/webactivity", "app", null, -1, -2147483648));
  }
}
