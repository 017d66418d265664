/*
 * Declares an empty package-private class with no members or behavior.
 */
package cn.braletor.sdk.advert.net;

class EmptyPlaceholder
{
  
}
