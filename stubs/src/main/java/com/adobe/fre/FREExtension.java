// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: the AIR
// runtime is the host that loads this extension. Only the members the extension uses are here.
package com.adobe.fre;

/**
 * The entry point the host creates first: it calls initialize, then createContext for each
 * context ActionScript asks for, and dispose when the extension is unloaded.
 */
public interface FREExtension {

	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
