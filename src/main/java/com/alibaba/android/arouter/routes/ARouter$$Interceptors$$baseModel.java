/*
 * Adds PermissionInterceptor to the interceptor map under integer key 2; the Class object is
 * stored rather than an instance, and no other key is touched.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.callenor.manage.PermissionInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$baseModel implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(2, PermissionInterceptor.class);
  }
}
