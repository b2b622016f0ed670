// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: the AIR
// runtime is the host that loads this extension. Only the members the extension uses are here.
package com.adobe.fre;

/**
 * A native function that ActionScript calls by the name its context maps it to.
 */
public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}
