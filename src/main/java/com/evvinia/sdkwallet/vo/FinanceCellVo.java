/*
 * Carries five public display strings read from RequestParams by same-named keys, with no getters
 * or setters.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

public class FinanceCellVo
{
	/**
	 * The fields start as empty strings, so they stay "" rather than null when the constructor
	 * returns early on empty params.
	 */
	public String	BKMC	= "";
	public String	TPDZ	= "";
	public String	TZDZ	= "";
	public String	TSWA	= "";
	public String	GGNR	= "";

	public FinanceCellVo(RequestParams params)
	{
		if (StringUtils2.isEmpty(params))
		{
			return;
		}
		BKMC = params.getString("BKMC");
		TPDZ = params.getString("TPDZ");
		TZDZ = params.getString("TZDZ");
		TSWA = params.getString("TSWA");
		GGNR = params.getString("GGNR");
	}
}
