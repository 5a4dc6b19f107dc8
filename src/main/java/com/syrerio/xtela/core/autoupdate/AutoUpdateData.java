package com.syrerio.xtela.core.autoupdate;

/**
 * An update jar and the digest of its bytes.
 */
public class AutoUpdateData
{
	private byte[] digest;
	private byte[] jarData;

	public AutoUpdateData(byte[] digest, byte[] jarData)
	{
		this.digest = digest;
		this.jarData = jarData;
	}
	public byte[] getDigest()
	{
		return digest;
	}
	public byte[] getJarData()
	{
		return jarData;
	}
}
