/*
 * Turns an inflated layout's root view into its typed binding object for the androidx data binding
 * runtime, and answers the reverse lookups that runtime asks for. A static SparseIntArray maps
 * each of 19 R.layout ids to a small local constant. getDataBinder switches on that constant,
 * checks that the root view's tag is the expected "layout/<name>_0" string and constructs the
 * matching BindingImpl. Two lazily loaded holder classes map tag strings back to layout ids and
 * binding ids to names. collectDependencies names the base adapters mapper as the one other mapper
 * this one relies on.
 */
package com.bratemex.imageprocessing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratemex.imageprocessing.databinding.ActivityFeedbackBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityHistoryBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityLoginBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityMainBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityMattingBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityPhotoDocumentBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityPhotoDocumentCropBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityPictureCompressBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityPictureFormatBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityPicturePrepareBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityPictureScaleBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityPictureSizeSelectBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityProblemBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivitySettingBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityVipBindingImpl;
import com.bratemex.imageprocessing.databinding.ActivityWebBindingImpl;
import com.bratemex.imageprocessing.databinding.FragmentPictureCompressBindingImpl;
import com.bratemex.imageprocessing.databinding.FragmentPictureFommatBindingImpl;
import com.bratemex.imageprocessing.databinding.ItemVipOpenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 19 with none at 0, because SparseIntArray.get returns 0 for a key it
   * lacks and getDataBinder uses 0 to mean the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYHISTORY = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYMATTING = 5;

  private static final int LAYOUT_ACTIVITYPHOTODOCUMENT = 6;

  private static final int LAYOUT_ACTIVITYPHOTODOCUMENTCROP = 7;

  private static final int LAYOUT_ACTIVITYPICTURECOMPRESS = 8;

  private static final int LAYOUT_ACTIVITYPICTUREFORMAT = 9;

  private static final int LAYOUT_ACTIVITYPICTUREPREPARE = 10;

  private static final int LAYOUT_ACTIVITYPICTURESCALE = 11;

  private static final int LAYOUT_ACTIVITYPICTURESIZESELECT = 12;

  private static final int LAYOUT_ACTIVITYPROBLEM = 13;

  private static final int LAYOUT_ACTIVITYSETTING = 14;

  private static final int LAYOUT_ACTIVITYVIP = 15;

  private static final int LAYOUT_ACTIVITYWEB = 16;

  private static final int LAYOUT_FRAGMENTPICTURECOMPRESS = 17;

  private static final int LAYOUT_FRAGMENTPICTUREFOMMAT = 18;

  private static final int LAYOUT_ITEMVIPOPEN = 19;

  /**
   * Filled once, in the static block below, when the class loads, and only read afterwards; the
   * initial capacity of 19 equals the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each resource id maps to exactly one constant, so adding a layout needs a put here, a new
    // constant, a switch case and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_matting, LAYOUT_ACTIVITYMATTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_document, LAYOUT_ACTIVITYPHOTODOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_document_crop, LAYOUT_ACTIVITYPHOTODOCUMENTCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_compress, LAYOUT_ACTIVITYPICTURECOMPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_format, LAYOUT_ACTIVITYPICTUREFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_prepare, LAYOUT_ACTIVITYPICTUREPREPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_scale, LAYOUT_ACTIVITYPICTURESCALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_size_select, LAYOUT_ACTIVITYPICTURESIZESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_problem, LAYOUT_ACTIVITYPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_picture_compress, LAYOUT_FRAGMENTPICTURECOMPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_picture_fommat, LAYOUT_FRAGMENTPICTUREFOMMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_open, LAYOUT_ITEMVIPOPEN);
  }

  /**
   * Returns the binding for a single-root layout, or null when layoutId is not in the table. For
   * example, R.layout.activity_history looks up to 2, the tag must be "layout/activity_history_0",
   * and an ActivityHistoryBindingImpl comes back built on that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 here, which skips the tag check entirely and reaches the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of other layouts are never asked for
      // one.
      final Object tag = view.getTag();
      // A missing tag fails with a RuntimeException rather than returning null, even for a known
      // layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every constant 1 through 19 has a case and every case either returns or throws, so a known
      // id never falls through to the null return below.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          // The comparison is exact string equality with the root view's tag; another layout's
          // tag, or a tag object that is not a String, fails equals and throws an
          // IllegalArgumentException quoting what was found.
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORY: {
          if ("layout/activity_history_0".equals(tag)) {
            return new ActivityHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATTING: {
          if ("layout/activity_matting_0".equals(tag)) {
            return new ActivityMattingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_matting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTODOCUMENT: {
          if ("layout/activity_photo_document_0".equals(tag)) {
            return new ActivityPhotoDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_document is invalid. Received: " + tag);
        }
        // activity_photo_document and activity_photo_document_crop are separate cases; because
        // matching is by equality, not prefix, neither tag is accepted for the other.
        case  LAYOUT_ACTIVITYPHOTODOCUMENTCROP: {
          if ("layout/activity_photo_document_crop_0".equals(tag)) {
            return new ActivityPhotoDocumentCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_document_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTURECOMPRESS: {
          if ("layout/activity_picture_compress_0".equals(tag)) {
            return new ActivityPictureCompressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_compress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTUREFORMAT: {
          if ("layout/activity_picture_format_0".equals(tag)) {
            return new ActivityPictureFormatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_format is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTUREPREPARE: {
          if ("layout/activity_picture_prepare_0".equals(tag)) {
            return new ActivityPicturePrepareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_prepare is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTURESCALE: {
          if ("layout/activity_picture_scale_0".equals(tag)) {
            return new ActivityPictureScaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_scale is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTURESIZESELECT: {
          if ("layout/activity_picture_size_select_0".equals(tag)) {
            return new ActivityPictureSizeSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_size_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROBLEM: {
          if ("layout/activity_problem_0".equals(tag)) {
            return new ActivityProblemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICTURECOMPRESS: {
          if ("layout/fragment_picture_compress_0".equals(tag)) {
            return new FragmentPictureCompressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picture_compress is invalid. Received: " + tag);
        }
        // The fommat spelling is shared by the constant, the resource id, the tag string and the
        // binding class, so it has to match across all of them.
        case  LAYOUT_FRAGMENTPICTUREFOMMAT: {
          if ("layout/fragment_picture_fommat_0".equals(tag)) {
            return new FragmentPictureFommatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picture_fommat is invalid. Received: " + tag);
        }
        // Every root inflated from item_vip_open must carry this same tag; no per-instance tag
        // variant is accepted.
        case  LAYOUT_ITEMVIPOPEN: {
          if ("layout/item_vip_open_0".equals(tag)) {
            return new ItemVipOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_open is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for layouts whose content is several root views; the tag is taken from the first view
   * only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view method, a known id with an untagged first view throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for a known id this method only checks the tag and then returns
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: maps a tag string to its R.layout id, returning 0 for a null or
   * unknown tag. For example, "layout/activity_main_0" gives R.layout.activity_main.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map yields a boxed Integer, so the null check prevents an unboxing NullPointerException
    // for tags not in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id; only id 0 is known, giving "_all" to match BR._all, and any other
   * id returns null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, containing a new base adapters mapper, the only
   * other mapper declared here as a dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built on first access to sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Same lazy holder pattern. Each key is exactly the string getDataBinder compares the root tag
   * against, paired with the layout id the outer table starts from, and the capacity of 19 equals
   * the entry count.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_history_0", R.layout.activity_history);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_matting_0", R.layout.activity_matting);
      sKeys.put("layout/activity_photo_document_0", R.layout.activity_photo_document);
      sKeys.put("layout/activity_photo_document_crop_0", R.layout.activity_photo_document_crop);
      sKeys.put("layout/activity_picture_compress_0", R.layout.activity_picture_compress);
      sKeys.put("layout/activity_picture_format_0", R.layout.activity_picture_format);
      sKeys.put("layout/activity_picture_prepare_0", R.layout.activity_picture_prepare);
      sKeys.put("layout/activity_picture_scale_0", R.layout.activity_picture_scale);
      sKeys.put("layout/activity_picture_size_select_0", R.layout.activity_picture_size_select);
      sKeys.put("layout/activity_problem_0", R.layout.activity_problem);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/fragment_picture_compress_0", R.layout.fragment_picture_compress);
      sKeys.put("layout/fragment_picture_fommat_0", R.layout.fragment_picture_fommat);
      sKeys.put("layout/item_vip_open_0", R.layout.item_vip_open);
    }
  }
}
