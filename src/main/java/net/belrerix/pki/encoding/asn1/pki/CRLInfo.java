/*
 * A singly linked node that pairs a base CRL with an optional delta CRL. Methods called on a node
 * cover that node and every node reachable through next. getRevokeSourceCount sizes the array that
 * getRevokeInfoSource fills, giving one source per base CRL and one per delta CRL.
 */
package net.belrerix.pki.encoding.asn1.pki;

import net.belrerix.pki.PkiException;
import net.belrerix.pki.RevokeInfoSource;

/**
 * crl信息包装类
 * 
 */
class CRLInfo {
	private X509CRL baseCrl;

	private X509CRL deltaCrl;

	private CRLInfo next;

	public CRLInfo(X509CRL baseCrl, X509CRL deltaCrl) {
		this.baseCrl = baseCrl;
		this.deltaCrl = deltaCrl;
		this.next = null;
	}

	/**
	 * Replaces the successor instead of appending at the end, so anything that followed this node
	 * is no longer reachable from it.
	 */
	public void add(CRLInfo crlInfo) {
		this.next = crlInfo;
	}

	public X509CRL getBaseCRL() {
		return baseCrl;
	}

	public X509CRL getDeltaCRL() {
		return deltaCrl;
	}

	public CRLInfo getNext() {
		return next;
	}

	public RevokeInfoSource getOneRevokeInfoSource(X509CRL crl)
			throws PkiException {
		return new RevokeInfoSource(1, crl.derEncode());
	}

	/**
	 * Combines the masks of the base CRLs only, using OR; a CRL whose mask cannot be read adds
	 * nothing.
	 */
	public int getReasonsMask() {
		CRLInfo crlInfo = this;
		int reasonsMask = 0;
		while (crlInfo != null) {
			try {
				reasonsMask |= crlInfo.baseCrl.getReasonsMask();
			} catch (PkiException e) {
				// skip CRLs whose reasons mask cannot be read
			}
			crlInfo = crlInfo.next;
		}
		return reasonsMask;
	}

	public RevokeInfoSource[] getRevokeInfoSource() throws PkiException {
		// The array length comes from getRevokeSourceCount, which counts exactly the base and
		// delta entries this loop writes, so i ends at the array length.
		RevokeInfoSource[] revokeInfoSources = new RevokeInfoSource[getRevokeSourceCount()];
		CRLInfo crlInfo = this;
		int i = 0;
		while (crlInfo != null) {
			revokeInfoSources[i++] = getOneRevokeInfoSource(crlInfo.baseCrl);
			if (crlInfo.deltaCrl != null) {
				revokeInfoSources[i++] = getOneRevokeInfoSource(crlInfo.deltaCrl);
			}
			crlInfo = crlInfo.next;
		}
		return revokeInfoSources;
	}

	/**
	 * 遍历crlinfolist，查询里面的crl总数，包括baseCrl和deltaCrl
	 * 
	 * @return crl总数
	 */
	public int getRevokeSourceCount() {
		CRLInfo crlInfo = this;
		int count = 0;
		while (crlInfo != null) {
			if (crlInfo.deltaCrl != null) {
				count += 2;
			} else {
				count++;
			}
			crlInfo = crlInfo.next;
		}
		return count;
	}

	public void setDeltaCrl(X509CRL crl) {
		this.deltaCrl = crl;
	}
}
