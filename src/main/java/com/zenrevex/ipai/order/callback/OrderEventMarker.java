package com.zenrevex.ipai.order.callback;

/**
 * 标记接口, 无任何方法
 */
public interface OrderEventMarker {
}
