/*
 * Orders proxy dependants for sorting by instance id numerically, then by owner, then by work
 * item, then by condition, each with that field's own compareTo, so the first field that differs
 * decides the order.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFProxyDependant;

import java.util.Comparator;

/* Proxy of Dependant comparator */
public class JFProxyDependantComparator implements Comparator {

  public JFProxyDependantComparator() { }

  public int compare(Object obj1, Object obj2) {
    if (obj1 == obj2) { return 0; }
    if (obj1 ==null  || obj2==null) {return -1;}
    if (obj1 instanceof JFProxyDependant &&
        obj2 instanceof JFProxyDependant) {
    } else return -1;

    JFProxyDependant  d1 = (JFProxyDependant) obj1;
    JFProxyDependant  d2 = (JFProxyDependant) obj2;
    int ints1 = d1.getInstanceId();
    int ints2 = d2.getInstanceId();
    // For example, instance ids 3 and 7 give -1 without looking at the other fields; only equal
    // ids fall through to the owner comparison.
    if (ints1 < ints2) { return -1; }
    else if (ints1 > ints2) { return 1; }
    else {
      int cdn = d1.getOwner().compareTo(d2.getOwner());
      if (cdn != 0) { return cdn; }
      else {
        cdn = d1.getWorkItem().compareTo(d2.getWorkItem());
        if (cdn != 0) { return cdn; }
        else {
          return d1.getCondition().compareTo(d2.getCondition());
        }
      }
    }
  }
 
  public boolean equals(Object obj) {
    return false;
  }

}
