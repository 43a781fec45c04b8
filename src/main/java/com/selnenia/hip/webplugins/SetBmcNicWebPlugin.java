/*
 * Reads a LAN settings form and applies it as a chain of "setobject" and "sendsmreq" commands sent
 * with sendCmdToDA to "dceda". The chain runs in a fixed order: channel enable, IPv4 source and
 * static addresses, VLAN, channel access, NIC teaming or primary/failover, dedicated NIC enable,
 * channel key, then IPv6 and DNS. Most replies go through OMAWPUtil.checkForSetError. A
 * SetResponseException ends the chain and is logged and rethrown to the caller. Any other
 * exception is logged and swallowed, after which a feature-tracking write goes to "hipda" and a
 * DataArea URL for the BMCNICWebPlugin view is returned.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetBmcNicWebPlugin extends OMASubmitWebPlugin {
	private static final OMALogging logger = OMALogging.getInstance();
	// User rights required to submit this form.
	public int getRequiredUserRights() {
		return 3;
	}

	public String setDataFromForm(HttpServletRequest request) {

		try {
			// Only the presence of the field matters: any posted value gives "true" and absence
			// gives "false", so this value is never null.
			String enableNic = request.getParameter("EnableNIC") == null ? "false" : "true";
			String ipAddressSource = request.getParameter("ipAddressSource");
			String ipAddress = request.getParameter("IPAddressBox1");
			String subnetMask = request.getParameter("SubnetAddrBox1");
			String gateway = request.getParameter("GatewayAddrBox1");
			String maxAuth = request.getParameter("MaxAuth");
			String vlanEnable = request.getParameter("VLANEnable") == null ? "false" : "true";
			String vlanId = request.getParameter("VLANIDString");
			String vlanPriority = request.getParameter("PriorityString");
			String nicSelection = request.getParameter("NicSelection");
			// These four flags fill the teamingModeSettings fields. At most one is set to "true"
			// by nicSelection below, and a selection other than 1, 3, 4 or 5 leaves all four
			// "false".
			String nic1Only = "false";
			String nic1TeamedNic2 = "false";
			String nicReceiveOnAll = "false";
			String dedicated = "false";
			String primaryNic = request.getParameter("primaryNic");
			String failoverNic = request.getParameter("failoverNic");

			// When the primary NIC is "1" and no failover field was posted, failover defaults to
			// "0" so that the primary/failover branch below still runs.
			if( primaryNic != null && primaryNic.equals("1") && failoverNic == null)
			{
				failoverNic = "0";
			}
			
			String ipv6AddressSource = request.getParameter("ipv6AddressSource");
			String ipv6Address = request.getParameter("IPAddressIPv6");
			String prefixLength = request.getParameter("EditBox1");
			String ipv6Gateway = request.getParameter("GatewayAddrIPv6");
			String dnsSource = request.getParameter("DNSVal");
			String dnsAddress1 = request.getParameter("IPAddressPDNS");
			String dnsAddress2 = request.getParameter("IPAddressBoxADNS");

			String da = null;
			
			// Example: NicSelection "3" sets only nic1TeamedNic2 to "true", and NicSelection "2"
			// sets none.
			if (null != nicSelection) {
				if (nicSelection.equals("1"))
					nic1Only = "true";
				else if (nicSelection.equals("3"))
					nic1TeamedNic2 = "true";
				else if (nicSelection.equals("4"))
					dedicated = "true";
				else if (nicSelection.equals("5"))
					nicReceiveOnAll = "true";
			}
			da = "dceda";
			try {

				// arg is one reused buffer. Slots 0 and 2 (command and object path) stay fixed,
				// while slot 1 (setid) and slot 3 (value) are overwritten before each send, so
				// every IPv4, VLAN and access command below targets EMPLANConfigObj.
				String[] arg = { "omacmd=setobject", "setid=setempLANChannelEnable", "ons=Root/MainSystemChassis/EMPObj/EMPLANConfigObj", "channelEnable=" + enableNic };
				// enableNic is never null, so this command is sent on every submit.
				if( enableNic != null )
				{
					arg[1] =  "setid=setempLANChannelEnable";
					arg[3] = "channelEnable=" + enableNic;				
					OMAWPUtil.checkForSetError( sendCmdToDA(da, arg));
				}
				
				if(ipAddressSource != null ) {
					arg[1] = "setid=setempLANIPAddrSrc";
					arg[3] = "IPAddrSource=" + ipAddressSource;
					OMAWPUtil.checkForSetError(sendCmdToDA(da, arg));
					// The static address, mask and gateway are sent only when the source is "1",
					// and only after the source itself has been set.
					if( ipAddressSource.equals("1"))
					{
						arg[1] = "setid=setempLANIPAddr";
						arg[3] = "IPAddress=" + ipAddress;
						OMAWPUtil.checkForSetError(sendCmdToDA(da, arg));
						arg[1] = "setid=setempLANSubnetMask";
						arg[3] = "SubnetMask=" + subnetMask;
						OMAWPUtil.checkForSetError(sendCmdToDA(da, arg));
						arg[1] = "setid=setempLANDefaultGateway";
						arg[3] = "DefaultGateway=" + gateway;
						OMAWPUtil.checkForSetError( sendCmdToDA(da, arg));
					}
				}

				String vlanSelection = request.getParameter("VLAN");
				// A missing VLAN field or "-1" skips VLAN entirely. Otherwise the enable flag is
				// always sent, and the ID and priority are sent only when VLAN is enabled.
				if (vlanSelection != null && !vlanSelection.equals("-1")) {
					arg[1] = "setid=setempLANVLANID";
					arg[3] = "VLANIDEnable=" + vlanEnable;
					OMAWPUtil.checkForSetError(sendCmdToDA(da, arg));

					if (vlanEnable.equals("true")) {
						arg[1] = "setid=setempLANVLANID";
						arg[3] = "VLANID=" + vlanId;
						OMAWPUtil.checkForSetError(sendCmdToDA(da, arg));

						arg[1] = "setid=setempLANVLANPriority";
						arg[3] = "VLANPRiority=" + vlanPriority;
						OMAWPUtil.checkForSetError(sendCmdToDA(da, arg));
					}
				}

				// The channel access level is sent on every submit, whatever the branches above
				// did.
				arg[1] = "setid=setempLANChannelAccess";
				arg[3] = "channelAccessLevel=" + maxAuth;
				OMAWPUtil.checkForSetError(sendCmdToDA(da, arg));

				// nic teaming mode
				if (nicSelection != null) {
					// Teaming mode is sent to EMPNICConfigObj in its own array. When NicSelection
					// is posted it takes precedence and the primary/failover values are not sent.
					String[] NicModeArgs = { "omacmd=setobject", "setid=setempNICTeamingMode","ons=Root/MainSystemChassis/EMPObj/EMPNICConfigObj",
							"teamingModeSettings.NIC1Only=" + nic1Only,"teamingModeSettings.NIC1TeamedNIC2=" + nic1TeamedNic2,
							"teamingModeSettings.NICRecieveOnAll=" + nicReceiveOnAll,"teamingModeSettings.Dedicated=" + dedicated };

					OMAWPUtil.checkForSetError(sendCmdToDA(da, NicModeArgs));
				}
				else if( (primaryNic != null) && (failoverNic != null ))
				{
					//primary and failover nic
					String[] NicModeArgs = { "omacmd=setobject", "setid=setempNICTeamingMode","ons=Root/MainSystemChassis/EMPObj/EMPNICConfigObj",
							"primarynic=" + primaryNic,"failovernic=" + failoverNic};

					OMAWPUtil.checkForSetError(sendCmdToDA(da, NicModeArgs));
				}

				// dedicated rac nic
				String racNicEnable = request.getParameter("enableRACnic") == null ? "false" : "true";
				// The dedicated NIC enable goes to EMPRACObj on every submit and uses the same
				// present-means-true rule.
				String[] NicEnableArgs = { "omacmd=setobject", "setid=setempNICEnable", "ons=Root/MainSystemChassis/EMPRACObj", "NICEnable=" + racNicEnable };
				OMAWPUtil.checkForSetError(sendCmdToDA(da, NicEnableArgs));
				
				// set encryption key 
				String encryptionKey = request.getParameter( "EncryptionKey");
				String confirmEncryptionKey = request.getParameter("ConfirmEncryptionKey");
				// The key and its confirmation are passed as posted, with keyID and
				// channelMediumType fixed. This command is sent on every submit.
				String[] keyArg = { "omacmd=setobject","setid=setempChannelSecKey", "ons=Root/MainSystemChassis/EMPObj/EMPChSecKeyListObj",
						"keyID=1","channelMediumType=4", "keyValue=" + encryptionKey, "VerifyKeyValue=" + confirmEncryptionKey  };
				OMAWPUtil.checkForSetError(sendCmdToDA(da, keyArg));
				
			
				// IPv6 commands use "sendsmreq", with the reqid in slot 2 and the value in slot 3.
				// Both null slots are filled before each send.
				String[]  ipv6Arg = {"omacmd=sendsmreq", "ons=Root/MainSystemChassis/EMPObj/EMPV6LANConfigObj", null, null };
				
				if( ipv6AddressSource != null)
				{	
					// Translates form values to the device values: "2" becomes "1", "1" becomes
					// "0", and anything else passes through unchanged. For example, form "2"
					// yields AutoConfiguration=1.
					String tempSetVal = ipv6AddressSource;
//					 selection options translation
					if( ipv6AddressSource.equals("2"))
					{
						tempSetVal = "1";
					}else if( ipv6AddressSource.equals("1"))
					{
						tempSetVal = "0";
					}
				
					ipv6Arg[2] = "reqid=setempIPV6Config";
					ipv6Arg[3] = "AutoConfiguration=" + tempSetVal;
					OMAWPUtil.checkForSetError(sendCmdToDA(da, ipv6Arg));
					
					// DNS source uses the same mapping. It is read only inside this branch and is
					// dereferenced here, so DNSVal must be posted whenever ipv6AddressSource is.
					tempSetVal = dnsSource;
					if( dnsSource.equals("2"))
					{
						tempSetVal = "1";
					}else if( dnsSource.equals("1"))
					{
						tempSetVal = "0";
					}
					ipv6Arg[2] = "reqid=setempIPV6DNSConfig";
					ipv6Arg[3] = "AutoConfigurationDNS=" + tempSetVal;
					OMAWPUtil.checkForSetError(sendCmdToDA(da, ipv6Arg));
					
					// Both DNS server addresses are sent only for form value "1", which maps to
					// AutoConfigurationDNS=0.
					if( dnsSource.equals("1"))
					{	
						ipv6Arg[2] = "reqid=setempv6DNS1Addr";
						ipv6Arg[3] = "IPAddress=" + dnsAddress1;
						OMAWPUtil.checkForSetError(sendCmdToDA(da, ipv6Arg));
						ipv6Arg[2] = "reqid=setempv6DNS2Addr";
						ipv6Arg[3] = "IPAddress=" + dnsAddress2;
						OMAWPUtil.checkForSetError(sendCmdToDA(da, ipv6Arg));
					}
					
					// Form value "1", which maps to AutoConfiguration=0, also sends the IPv6
					// gateway and address.
					if( ipv6AddressSource.equals("1"))
					{
						ipv6Arg[2] = "reqid=setempv6GWAddr";
						ipv6Arg[3] = "IPAddress=" + ipv6Gateway;
						OMAWPUtil.checkForSetError(sendCmdToDA(da, ipv6Arg));
						ipv6Arg[2] = "reqid=setempv6GLAddr";
						ipv6Arg[3] = "IPAddress=" + ipv6Address;
						OMAWPUtil.checkForSetError(sendCmdToDA(da, ipv6Arg));
						
						// re-apply vlan settings only if vlan is enabled
						
						if (vlanEnable.equals("true")) {
							// VLAN ID and priority are sent again with arg after the IPv6 address.
							// These replies are not checked, so a failure here does not stop the
							// chain.
							arg[1] = "setid=setempLANVLANID";
							arg[3] = "VLANID=" + vlanId;
							sendCmdToDA(da, arg);

							arg[1] = "setid=setempLANVLANPriority";
							arg[3] = "VLANPRiority=" + vlanPriority;
							sendCmdToDA(da, arg);
						}
					}
					// The prefix length is sent on every IPv6 submit. trim strips surrounding
					// spaces from the posted value, which must be present.
					ipv6Arg[2] = "reqid=setempIPV6PrefixLen";
					ipv6Arg[3] = "prefixBitLen=" + prefixLength.trim();
					OMAWPUtil.checkForSetError(sendCmdToDA(da, ipv6Arg));
				}
			
			} catch (SetResponseException sre) {
				// The rethrown exception is logged again by the outer handler and then leaves the
				// method, so feature tracking below is skipped.
				logger.write(1, sre.toString());
				throw sre;
			} catch (Exception e) {
				// Any other failure ends the chain with only this log entry, and control continues
				// to feature tracking below.
				logger.write(1, e.toString());
			}
		} catch (SetResponseException sre) {
			logger.write(1, sre.toString());
			throw sre;
		} catch (Exception e) {
			logger.write(1, e.toString());
		}
		
		// Runs after success or after a swallowed failure, and its reply is ignored.
		String[] trackFtrArgs = { "omacmd=featuretrackinstance", "interface=GUI", "featurename=RACLANConfiguration",
				"operation=write" };
		sendCmdToDA("hipda", trackFtrArgs);
		return "./DataArea?plugin=com.selnenia.hip.webplugins.BMCNICWebPlugin";
	}

	/**
	 * This submit plugin supplies no XML and returns null.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}
}
