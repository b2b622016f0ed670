/*
 * Supplies an AIR native extension context that exposes no callable functions and frees nothing on
 * disposal.
 */
package air.com.PixelFederation.EmporeaGame.firebaseConfig;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ANESupport extends FREContext {

    @Override
    public void dispose() {

    }

    @Override
    public Map<String, FREFunction> getFunctions(){
        // Empty map, so ActionScript can call no Java function through this context.
        return new HashMap<>();
    }


}
