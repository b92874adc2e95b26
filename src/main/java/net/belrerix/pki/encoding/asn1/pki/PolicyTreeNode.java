/*
 * Holds one node of a certificate policy tree: a valid policy OID, the set of policies it expects
 * next, its qualifiers, a criticality flag and its child nodes. The no-argument constructor builds
 * a root for the anyPolicy OID. Every other node starts with an expected set holding only its own
 * policy. Children are linked with addChild and looked up by policy with isInChild.
 */
package net.belrerix.pki.encoding.asn1.pki;

import java.util.ArrayList;

import net.belrerix.pki.PkiException;

class PolicyTreeNode {
	String valid_policy;
	ArrayList<String> expected_policy_set;
	ArrayList<PolicyQualifierInfo> qualifier_set;
	ArrayList<PolicyTreeNode> childList;
	boolean isCritical;

	// Root node with the anyPolicy OID
	public PolicyTreeNode() {
		valid_policy = "2.5.29.32.0";
		expected_policy_set = new ArrayList<String>();
		expected_policy_set.add("2.5.29.32.0");
		qualifier_set = new ArrayList<PolicyQualifierInfo>();
		childList = new ArrayList<PolicyTreeNode>();
		isCritical = false;
	}

	/**
	 * The caller's qualifier list is kept by reference, so later changes to it show in this node.
	 */
	public PolicyTreeNode(boolean isCritical, String valid_policy, ArrayList<PolicyQualifierInfo> qualifier_set) {
		this.isCritical = isCritical;
		this.valid_policy = valid_policy;
		expected_policy_set = new ArrayList<String>();
		expected_policy_set.add(valid_policy);
		this.qualifier_set = qualifier_set;
		childList = new ArrayList<PolicyTreeNode>();
	}

	public PolicyTreeNode(boolean isCritical, String valid_policy, PolicyQualifiers qs) throws PkiException {
		this.isCritical = isCritical;
		this.valid_policy = valid_policy;
		expected_policy_set = new ArrayList<String>();
		expected_policy_set.add(valid_policy);
		qualifier_set = new ArrayList<PolicyQualifierInfo>();
		// A null qualifiers argument leaves the node with an empty qualifier list.
		if (qs != null) {
			for (int i = 0; i < qs.size(); i++) {
				qualifier_set.add(qs.get(i));
			}
		}
		childList = new ArrayList<PolicyTreeNode>();
	}

	public void addChild(PolicyTreeNode child) {
		childList.add(child);
	}

	public boolean isExpectedPolicy(String oid) {
		for (int i = 0; i < expected_policy_set.size(); i++) {
			if (oid.equals(expected_policy_set.get(i))) {
				return true;
			}
		}
		return false;
	}

	public boolean isInChild(String oid) {
		for (int i = 0; i < childList.size(); i++) {
			// Only direct children are checked, not deeper descendants.
			if (oid.equals(childList.get(i).valid_policy)) {
				return true;
			}
		}
		return false;
	}

	public PolicyInformation toPolicyInformation() throws PkiException {
		String oid = valid_policy;
		PolicyQualifiers qs = null;
		int size = qualifier_set.size();
		// With no qualifiers the result gets null qualifiers, not an empty PolicyQualifiers.
		if (size != 0) {
			qs = new PolicyQualifiers();
			for (int i = 0; i < size; i++) {
				qs.add(qualifier_set.get(i));
			}
		}
		return new PolicyInformation(oid, qs);
	}

	/**
	 * The new expected set is kept by reference, and qualifiers and children stay unchanged.
	 */
	public void update(String policy, ArrayList<String> expected_policy_set) {
		this.valid_policy = policy;
		this.expected_policy_set = expected_policy_set;
	}
}
