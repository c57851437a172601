/*
 * Decodes a DSA public key from a binary blob and turns a raw pair of 20-byte signature integers
 * into DER form. decodePublicKey reads a size byte, a 20-byte q, then p, g and y of a
 * size-dependent length, and hands them to the inherited keyFactory. encodeSignature skips one
 * leading byte, reads r and s, and writes them as a DER SEQUENCE of two INTEGERs. Read failures
 * become MalformedData with a copy of the input, and rejected key specs become InvalidKey.
 */
package analytics.datapoints;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;

/**
 * DSA密钥编解码工具类
 *
 */
public final class DsaKeyCodec extends KeyCodec {
	

	public DsaKeyCodec(String algorithm, String provider) throws NoSuchAlgorithmException {
		super(algorithm, provider);
	}

	@Override
	public final PublicKey decodePublicKey(KeyBlob blob) throws CodecException.InvalidKey, CodecException.MalformedData {
		DataInputStream dis = blob.openStream();
		BigInteger q, p, g, y;
		try {
			int range = dis.readUnsignedByte();
			byte[] b = new byte[20];
			dis.readFully(b);
			q = new BigInteger(1,b);
			
			// Range 0 gives 64 bytes, range 8 gives 128 bytes.
			int byteCount = range * 8 + 64;
			b = new byte[byteCount];
			dis.readFully(b);
			p = new BigInteger(1,b);
			b = new byte[byteCount];
			dis.readFully(b);
			g = new BigInteger(1,b);
			b = new byte[byteCount];
			dis.readFully(b);
			y = new BigInteger(1,b);
		} catch (IOException e) {
			throw new CodecException.MalformedData(e, blob.data.clone());
		}

		try {
			return keyFactory.generatePublic(new DSAPublicKeySpec(y, p, q, g));
		} catch (InvalidKeySpecException e) {
			throw new CodecException.InvalidKey(e);
		}
	}

	@Override
	public final byte[] encodeSignature(CertificateRecord record) throws CodecException.MalformedData {
		byte[] sig = record.payload;
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(sig));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// 把签名中20字节的r、s两个整数编码为DER序列：去掉开头的零字节，负数前补一个零字节
		try {
			// The first payload byte comes before the two integers and is not used.
			dis.readByte();
			int len=20;
			byte[] r=new byte[len];
			dis.readFully(r);
			// Example: r = 00 00 7f... gives rOffset=2, rLength=18; r = 80... gives rLength=21 with a
			// 0x00 pad, keeping the INTEGER positive.
			int rOffset = 0;
			int rLength = len;
			if(r[0]==0){
				while(rOffset<len && r[rOffset]==0) rOffset++;
				// Keeps one zero before a byte with its high bit set, so the value stays positive:
				// 00 00 80... leaves rOffset 1 and rLength 19.
				if(rOffset<len && r[rOffset]<0) rOffset--;
				rLength = len-rOffset;
			}else if(r[0]<0){
				rLength++;
			}
			
			byte[] s=new byte[len];
			dis.readFully(s);
			int sOffset = 0;
			int sLength = len;
			if(s[0]==0){
				while(sOffset<len && s[sOffset]==0) sOffset++;
				if(sOffset<len && s[sOffset]<0) sOffset--;
				sLength = len-sOffset;
			}else if(s[0]<0){
				sLength++;
			}
			
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeByte(0x30);
			// The content length is both INTEGER bodies plus a tag byte and a length byte for
			// each; two 20-byte values give 44.
			dos.writeByte(rLength+sLength+2+2);
			
			dos.writeByte(0x02);
			dos.writeByte(rLength);
			// rLength is above 20 only when r[0] had its high bit set, and then a 0x00 pad comes
			// before all 20 bytes.
			if(rLength>len) dos.writeByte(0);
			dos.write(r, rOffset, len-rOffset);
			dos.writeByte(0x02);
			dos.writeByte(sLength);
			if(sLength>len) dos.writeByte(0);
			dos.write(s, sOffset, len-sOffset);
		} catch (IOException e) {
			throw new CodecException.MalformedData(e, sig.clone());
		}

		return bos.toByteArray();
	}

}
