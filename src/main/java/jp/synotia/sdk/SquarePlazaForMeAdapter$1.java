/*
 * Declares an empty package-private class in this package that has no members.
 */
package jp.synotia.sdk;

class SquarePlazaForMeAdapter$1 {}
