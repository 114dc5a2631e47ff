/*
 * CljContext lets the context map act as a Clojure transient map. Clojure's assoc, without, conj,
 * lookup and count calls go to the map methods inherited from Context. persistent() copies the
 * current entries into an immutable Clojure map. supplier and newInstance build fresh, empty
 * instances.
 */
package io.dais.interceptor.clj;

import clojure.lang.Counted;
import clojure.lang.ILookup;
import clojure.lang.IMapEntry;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.ITransientAssociative2;
import clojure.lang.ITransientMap;
import clojure.lang.MapEntry;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentHashMap;
import clojure.lang.RT;

import io.dais.interceptor.Context;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class CljContext extends Context implements ITransientAssociative2, ITransientMap, ILookup, Counted {
  /**
   * persistent() uses PersistentArrayMap up to this many entries: 8 entries give a 16-slot array
   * map, while 9 go to PersistentHashMap.create.
   */
  static final int HASHTABLE_ENTRY_THRESHOLD = 8;   
  public static final Supplier<CljContext> supplier = new Supplier<CljContext>() { 
    public CljContext get() {
      return new CljContext();
    }
  };

  public static Context newInstance() {
    return supplier.get();
  }
  
  public static final long serialVersionUID = 100L;
  
  /**
   * Entries are written into alternating key and value slots in entry-set iteration order, so 3
   * entries give a 6-element array.
   */
  public Object[] getKVArray() {
    Object[] objs = new Object[(this.size() * 2)];
    int i = 0;
    for (Map.Entry e : this.entrySet()) {
      objs[i++] = e.getKey();
      objs[i++] = e.getValue();
    }
    
    return objs;
  }

  /**
   * A null argument changes nothing. A list must have exactly two elements, which become key and
   * value. Any other argument is walked as a seq, and each element is cast to Map.Entry, so a
   * non-entry element throws ClassCastException.
   */
  public ITransientMap conj(Object arg) {
    if (arg == null)  {
      return this;
    } else if(arg instanceof Map.Entry) {
      this.put(((Map.Entry)arg).getKey(), ((Map.Entry)arg).getValue());
    } else if(arg instanceof Map) {
      this.putAll(((Map)arg));
    } else if (arg instanceof List) {
      if (((List)arg).size() != 2) {
        throw new IllegalArgumentException("List/Vector arg to map conj must be a pair");
      }
      this.put(((List)arg).get(0), ((List)arg).get(1));
    } else {
      ISeq ps = RT.seq(arg); 
      while (ps != null) {
        Map.Entry e = (Map.Entry)ps.first();
        this.put(e.getKey(), e.getValue());
        ps = ps.next();
      }
    }
    return this;
  }

  // ITransientAssociative2
  public IMapEntry entryAt(Object key) {
    // containsKey is checked first, so a key mapped to null still yields an entry with a null
    // value rather than null.
    if (this.containsKey(key)) {
      Object ret = this.get(key);
      return new MapEntry(key, ret);
    }
    return null;
  }

  // ITransientAssociative
  public ITransientMap assoc(Object key, Object val) {
    this.put(key, val);
    return this;
  }

  // ITransientMap
  public ITransientMap without(Object key) {
    this.remove(key);
    return this;
  }
  
  public IPersistentMap persistent() {
    if (this.size() <= HASHTABLE_ENTRY_THRESHOLD) {
      return new PersistentArrayMap(this.getKVArray());
    } else {
      return PersistentHashMap.create(this);
    }
  }  

  // ILookup
  public Object valAt(Object key) {
    return this.get(key);
  }
  
  /**
   * As with entryAt, a key stored with a null value returns null here, not noval.
   */
  public Object valAt(Object key, Object noval) {
    if (this.containsKey(key)) {
      return this.get(key);
    } else {
      return noval;
    } 
  }
  
  public int count() {
    return this.size();
  }
}
