/*
 * Contract for objects that can convert themselves into an IInterceptor.
 */
package io.dais.interceptor;

public interface ToInterceptor {
  public IInterceptor toInterceptor();
}
