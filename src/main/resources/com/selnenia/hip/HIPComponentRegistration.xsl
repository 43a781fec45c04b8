<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns what the hardware agents answer at registration into the hip component list of the console's tree. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <ComponentList>
      <Component name="System" displayName="System" href="./DataArea?plugin=com.selnenia.hip.webplugins.SummaryWebPlugin">
        <xsl:if test="Chassis/SMStatus = 0">
          <Component name="Chassis" displayName="Main System Chassis" href="./DataArea?plugin=com.selnenia.hip.webplugins.ChassisWebPlugin"/>
        </xsl:if>
        <xsl:if test="PowerSupplyData/SMStatus = 0">
          <Component name="PowerSupplies" displayName="Power Supplies" href="./DataArea?plugin=com.selnenia.hip.webplugins.PowerSupplyWebPlugin&amp;poid={PowerSupplyData/poid}"/>
        </xsl:if>
        <xsl:if test="BMC/SMStatus = 0">
          <Component name="BMC" displayName="Remote Access" href="./DataArea?plugin=com.selnenia.hip.webplugins.BMCViewWebPlugin"/>
        </xsl:if>
        <xsl:if test="bioscomp/SMStatus = 0">
          <Component name="BIOS" displayName="BIOS" href="./DataArea?plugin=com.selnenia.hip.webplugins.BIOSViewWebPlugin"/>
        </xsl:if>
        <xsl:if test="licensereport/licenses/SMStatus = 0">
          <Component name="Licenses" displayName="Licenses" href="./DataArea?plugin=com.selnenia.hip.webplugins.LicenseReportWebPlugin"/>
        </xsl:if>
        <Component name="Logs" displayName="Logs" href="./DataArea?plugin=com.selnenia.hip.webplugins.ESMLogWebPlugin">
          <Component name="AlertLog" displayName="Alert Log" href="./DataArea?plugin=com.selnenia.hip.webplugins.AlertLogWebPlugin"/>
        </Component>
      </Component>
    </ComponentList>
  </xsl:template>
</xsl:stylesheet>
