/*
 * NoahParty retrieve-data listener whose onRetrieve passes the result code to
 * NoahPartyUtility.native_onAgreeToTerms and does not read the supplied object. reportResult
 * performs the same steps for a given code.
 */
package com.calvotor.PuyoTouch;

import jp.synotia.sdk.NoahParty;

final class RetrieveDataCallback implements NoahParty.OnRetriveDataListener
{
    private static void reportResult(int i)
    {
        Object[] objects = new Object[1];
        objects[0] = NoahPartyUtility.getResultString(i);
        NoahPartyUtility.native_onAgreeToTerms(i);
    }

    @Override
    public void onRetrieve(int i, Object object)
    {
        Object[] objects = new Object[1];
        objects[0] = NoahPartyUtility.getResultString(i);
        NoahPartyUtility.native_onAgreeToTerms(i);
    }

}
