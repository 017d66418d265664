/*
 * An empty class with no fields or methods, so it holds no data.
 */
package cn.telsarel.tv.bean;

public class HistoryUpdateBean{
}
