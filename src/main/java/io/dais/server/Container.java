package io.dais.server;

import io.dais.interceptor.Context;

import java.util.Map;

/** A server that runs each request through the interceptor Engine. */
public interface Container {
  /** A fresh context for one request, holding the entries of the service map. */
  static Context getNewContext(Map serviceMap) {
    return new Context(serviceMap);
  }
}
