/*
 * JettyContainer builds, starts and stops an embedded Jetty server configured from a mutable
 * service map. createServer assembles an HttpConfiguration, a Server with its thread pool, one
 * ServerConnector and a DirectHandler. startWith stores that Server in the map before starting it,
 * and stopWith finds it there later. DirectHandler runs each request through Engine with a context
 * that holds the Jetty request and response, and sends a 404 if the request was not marked
 * handled. deploy and undeploy wrap this lifecycle and put start and stop functions into the
 * caller's map.
 */
package io.dais.server;

import io.dais.interceptor.Context;
import io.dais.interceptor.Engine;
import io.dais.interceptor.IInterceptor;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.util.thread.ThreadPool;

public class JettyContainer implements Container {

  public static final String HTTPSERVER_KEY       = "dais.jetty.httpServer";
  public static final String CONTAINER_KEY        = "dais.jetty.container";
  public static final String JETTY_BASE_REQUEST_KEY = "dais.jetty.baseRequest";
  public static final String JETTY_HANDLER_KEY    = "dais.jetty.handler";
  public static final String JETTY_CFG_KEY        = "dais.jetty.options";
  
  /**
   * The copy-constructor copies its argument, so later changes to the caller's map are not seen.
   * start() runs on this copy.
   */
  public final Map<Object, Object> serviceMap;
  
  public JettyContainer() {
    this.serviceMap = new HashMap<Object, Object>();
  }
  
  public JettyContainer(final Map<Object, Object> serviceMap) {
    this.serviceMap = new HashMap<Object, Object>(serviceMap);
  }
  
  public Map<Object, Object> start() {
    return this.startWith(this.serviceMap);
  }

  /**
   * The caller's map is mutated: the Server goes under HTTPSERVER_KEY before start() is called, so
   * stopWith can find it even if start throws. Checked exceptions are rethrown as
   * RuntimeException.
   */
  public Map<Object, Object> startWith(final Map<Object, Object> serviceMap) {
    if (serviceMap == null) {
      throw new NullPointerException("You must pass in a serviceMap of options to start a service.");
    }

    final Server httpServer = createServer(serviceMap);
    serviceMap.put(HTTPSERVER_KEY, httpServer);
    
    try {
      httpServer.start();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
   
    return serviceMap;
  }

  public Map<Object, Object> stopWith(final Map<Object, Object> serviceMap) {
    // A Server is stopped only if one is stored under HTTPSERVER_KEY. Otherwise the map is
    // returned untouched.
    if (serviceMap.get(HTTPSERVER_KEY) instanceof Server) {
      try {
        // Server is stopable
        ((Server)serviceMap.get(HTTPSERVER_KEY)).stop();
      } catch (Exception e) { 
        throw new RuntimeException(e);
      }
    }
     
    return serviceMap;
  }
  
  public static HttpConfiguration httpConf(final Map<Object, Object> serviceMap) { 
    // A supplied HttpConfiguration is reused, but the three header settings below are forced onto
    // it either way.
    HttpConfiguration conf = serviceMap.get("jetty.httpConfiguration") instanceof HttpConfiguration ?
                              (HttpConfiguration)serviceMap.get("jetty.httpConfiguration") : 
                              new HttpConfiguration();
    
    conf.setSendDateHeader(true);
    conf.setSendXPoweredBy(false);
    conf.setSendServerVersion(false);

    return conf;
  }

  public static ThreadPool threadPool(final Map<Object, Object> serviceMap) {
    ThreadPool threadPool = null;
    
    // A supplied pool wins. Otherwise "dais.serverOptions" must hold a map, or a
    // NullPointerException is thrown, and maxThreads (default 50) must be an Integer.
    if (serviceMap.get("jetty.threadPool") instanceof ThreadPool) {
      threadPool = (ThreadPool)serviceMap.get("jetty.threadPool");
    } else {
      Integer maxThreads = (Integer)((Map)serviceMap.get("dais.serverOptions")).getOrDefault("maxThreads", 50);
      threadPool = new QueuedThreadPool(maxThreads.intValue());
    }
        
    return threadPool;
  }
    
  public static Server httpServer(final Map<Object, Object> serviceMap) {
    // A Server under "jetty.httpServer" is reused as is. Only a new Server gets the pool from
    // threadPool, so a supplied server ignores the pool options.
    Server httpServer = serviceMap.get("jetty.httpServer") instanceof Server ?
                        (Server)serviceMap.get("jetty.httpServer") :
                        new Server(threadPool(serviceMap));

    return httpServer;
  }  
  
  public static ServerConnector httpConnector(final Map<Object, Object> serviceMap, final Server httpServer, final HttpConfiguration conf) {
    final Map daisServerOptions = (Map)serviceMap.get("dais.serverOptions");
    final HttpConnectionFactory cf = new HttpConnectionFactory(conf);
    final ServerConnector connector = new ServerConnector(httpServer, cf);
        
    connector.setPort((Integer)daisServerOptions.getOrDefault("port", 8080));
    connector.setHost((String)daisServerOptions.getOrDefault("host", "127.0.0.1"));
    connector.setReuseAddress((Boolean)daisServerOptions.getOrDefault("reuseAddress", true));
    connector.setAcceptedTcpNoDelay((Boolean)daisServerOptions.getOrDefault("tcpNoDelay", false));

    return connector;
  }
  
  public static Server createServer(final Map<Object, Object> serviceMap) {
    // Create HTTP Configuration Object
    final HttpConfiguration httpConf = httpConf(serviceMap);
    
    // Create the Server
    final Server httpServer = httpServer(serviceMap);
    
    // The connector is built after the server because it is bound to that Server instance.
    final ServerConnector connector = httpConnector(serviceMap, httpServer, httpConf);
    httpServer.addConnector(connector);

    // Add Handler
    final Handler handler = new DirectHandler(serviceMap);
    httpServer.setHandler(handler);
    return httpServer;
  }
  
  /**
   * Reads the terminator list and the interceptor deque from the map once, at construction, and
   * hands the same objects to every request's context.
   */
  public static class DirectHandler extends AbstractHandler {
    Map<Object, Object> serviceMap;
    final List<Predicate<Map<Object, Object>>> terminators;
    final Deque<IInterceptor> interceptors;

    public DirectHandler(final Map<Object, Object> serviceMap) {
      this.serviceMap = serviceMap;
      // A missing "dais.terminators" entry becomes an empty list, so the context is always given a
      // non-null terminator list.
      List terminators = (List)serviceMap.get("dais.terminators");
      if (terminators == null) {
        terminators = new ArrayList();
      }
      this.terminators = terminators;
      final Collection queueElements = (Collection)serviceMap.get("dais.queue");
      this.interceptors = Context.convertToInterceptors(queueElements);
    }
    
    public void handle(final String target,
                       final Request baseRequest,
                       final HttpServletRequest request,
                       final HttpServletResponse response) {

      final Map ctx = Container.getNewContext(serviceMap)
                                .withTerminators(terminators)
                                .withInterceptors(interceptors);
      // These keys give interceptors access to this handler, the Jetty Server, and the raw Jetty
      // request and response.
      ctx.put(JETTY_HANDLER_KEY, this);
      
      // Add HttpContainer
      ctx.put("dais.container", this.getServer());
      
      ctx.put("dais.containerRequest", baseRequest);
      
      // Get Response if available
      final Response jettyResponse = baseRequest.getResponse();
      ctx.put("dais.containerResponse", jettyResponse);
      
      // Execute Context
      Engine.execute(ctx);
      
      // Handle 404
      if (!baseRequest.isHandled()) {
        // This runs only when nothing during Engine.execute marked the base request handled.
        // Failures from sendError are swallowed so the request is still marked handled below.
        try {
          jettyResponse.sendError(404, "Not Found - Not Handled");
        } catch (Exception e) {
          // Ignored
        }
      
        // Tell Jetty we are done
        baseRequest.setHandled(true);
      }
    }
    
  }
  

  /**
   * The container keeps a copy of the map. The caller's own map receives the container,
   * "dais.startFn" and "dais.stopFn", and is the one started, so the returned map is what undeploy
   * needs. Calling "dais.startFn" deploys a new container on the map it is given.
   */
  public static Map<Object, Object> deploy(final Map<Object, Object> serviceMap) {
    final JettyContainer container = new JettyContainer(serviceMap);
    serviceMap.put(CONTAINER_KEY, container);
   
    serviceMap.put("dais.startFn", (Function<Map, Map>)(s) -> deploy(s));
    serviceMap.put("dais.stopFn", (Function<Map, Map>)(s) -> undeploy(s));
    return container.startWith(serviceMap);
  }
  
    public static Map<Object, Object> undeploy(final Map<Object, Object> serviceMap) {
      // If no container is stored under CONTAINER_KEY, for example in a map never passed to
      // deploy, nothing is stopped and the map is returned unchanged.
      JettyContainer container = (JettyContainer)serviceMap.get(CONTAINER_KEY);
      
      if (container != null) {
        return container.stopWith(serviceMap);
      }
      
      return serviceMap;
    }

                
}
