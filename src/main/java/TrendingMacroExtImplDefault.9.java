import java.awt.FileDialog;
import java.util.Vector;

public class TrendingMacroExtImplDefault implements TrendingMacroExt {

    // file dialog
    protected FileDialog openDialog;
    protected FileDialog saveDialog;
    public boolean hasMaxStoredTime=false;
    public boolean active=false;
    public boolean dynamicMode=false;
    public boolean disabled=false;

    public Vector items = new Vector();
    String suffix = "0";
    protected String label = "";
    protected String description = "";
    protected String lastStatus = "";
    protected String onTrendValue4 = "";
    protected String lastSource = "";
    protected String lastTarget = "";
    protected String lastUnit = "";
    protected String onTrendValue8 = "";
    protected String onTrendValue9 = "";
    protected String onTrendValue10 = "";
    protected String onTrendValue11 = "";
    protected String onTrendValue12 = "";
    protected String onTrendValue13 = "";
    protected String onTrendValue14 = "";
    protected String onTrendValue15 = "";
    protected String defaultText = "";
    protected String onTrendValue17="";
    protected String onTrendValue18="";
    protected String onTrendValue19="";
    protected String onTrendValue20="";
    protected String onTrendValue21="";
    protected String onTrendValue22="";
    protected String onTrendValue23="";
    protected String onTrendValue24="";
    protected String onTrendValue25="";
    protected String onTrendValue26="";
    protected String onTrendValue27="";
    protected String onTrendValue28="";
    protected String onTrendValue29="";
    public InfoSourceNDestination containerS = new InfoSourceNDestination();
    public InfoSourceNDestination containerU = new InfoSourceNDestination();
    public InfoSourceNDestination containerV = new InfoSourceNDestination();
    public InfoSourceNDestination baseTrendInfo = new InfoSourceNDestination();
    public InfoSourceNDestination followFlag = new InfoSourceNDestination();
    public InfoSourceNDestination baseTrendSource = new InfoSourceNDestination();
    public InfoSourceNDestination containerAa = new InfoSourceNDestination();
    public InfoSourceNDestination containerAb = new InfoSourceNDestination();
    public InfoSourceNDestination containerAc = new InfoSourceNDestination();
    public InfoSourceNDestination containerAd = new InfoSourceNDestination();
    public InfoSourceNDestination containerAe = new InfoSourceNDestination();
    public InfoSourceNDestination containerAf = new InfoSourceNDestination();

    public InfoSourceNDestination containerAg = new InfoSourceNDestination();
    public InfoSourceNDestination containerAh = new InfoSourceNDestination();
    public  InfoSourceNDestination containerAi=new InfoSourceNDestination();
    public InfoSourceNDestination containerAj=new InfoSourceNDestination();
    public InfoSourceNDestination containerAk=new InfoSourceNDestination();
    public InfoSourceNDestination containerAl=new InfoSourceNDestination();
    public InfoSourceNDestination containerAm=new InfoSourceNDestination();
    public InfoSourceNDestination containerAn=new InfoSourceNDestination();
    public InfoSourceNDestination containerAo=new InfoSourceNDestination();
    public InfoSourceNDestination containerAp=new InfoSourceNDestination();
    public InfoSourceNDestination containerAq=new InfoSourceNDestination();

    protected String oftTrendValue1 = "";
    protected String oftTrendValue2 = "";
    protected String oftTrendSourceName = "";
    protected String oftTrendValue4 = "";
    protected String oftTrendValue5 = "";
    protected String oftTrendValue6 = "";
    protected String oftTrendValue7 = "";
    protected String oftTrendValue8 = "";
    protected String oftTrendValue9 = "";
    protected String oftTrendValue10 = "";
    protected String oftTrendValue11 = "";
    protected String oftTrendValue12 = "";
    protected String oftTrendValue13 = "";
    protected String oftTrendValue14 = "";
    protected String oftTrendValue15 = "";
    protected String oftTrendValue16 = "";
    protected String oftTrendValue17 = "";
    protected String oftTrendValue18 = "";
    protected String oftTrendValue19 = "";
    protected String oftTrendValue20 = "";
    protected String oftTrendValue21="";
    protected String oftTrendValue22="";
    protected String oftTrendValue23="";
    protected String oftTrendValue24="";
    protected String oftTrendValue25="";
    protected String oftTrendValue26="";
    protected String oftTrendValue27="";
    protected String oftTrendValue28="";
    protected String oftTrendValue29="";
    protected String oftTrendValue30 = "";

    //ofst
    protected String ofstTrendValue1 = "";
    protected String ofstTrendValue2 = "";
    protected String ofstTrendSourceName = "";
    protected String ofstTrendValue4 = "";
    protected String ofstTrendValue5 = "";
    protected String ofstTrendValue6 = "";
    protected String ofstTrendValue7 = "";
    protected String ofstTrendValue8 = "";
    protected String ofstTrendValue9 = "";
    protected String ofstTrendValue10 = "";
    protected String ofstTrendValue11 = "";
    protected String ofstTrendValue12 = "";
    protected String ofstTrendValue13 = "";
    protected String ofstTrendValue14 = "";
    protected String ofstTrendValue15 = "";
    protected String ofstTrendValue16 = "";
    protected String ofstTrendValue17 = "";
    protected String ofstTrendValue18 = "";
    protected String ofstTrendValue19 = "";
    protected String ofstTrendValue20 = "";
    protected String ofstTrendValue21="";
    protected String ofstTrendValue22="";
    protected String ofstTrendValue23="";
    protected String ofstTrendValue24="";
    protected String ofstTrendValue25="";
    protected String ofstTrendValue26="";
    protected String ofstTrendValue27="";
    protected String ofstTrendValue28="";
    protected String ofstTrendValue29="";
    protected String ofstTrendValue30 = "";
    public InfoSourceNDestination containerCB = new InfoSourceNDestination();
    public InfoSourceNDestination containerCD = new InfoSourceNDestination();
    public InfoSourceNDestination availableList = new InfoSourceNDestination();
    public InfoSourceNDestination containerCG = new InfoSourceNDestination();
    public InfoSourceNDestination containerCH = new InfoSourceNDestination();
    public InfoSourceNDestination containerCI = new InfoSourceNDestination();
    public InfoSourceNDestination containerCJ = new InfoSourceNDestination();
    public InfoSourceNDestination containerCK = new InfoSourceNDestination();
    public InfoSourceNDestination containerCL = new InfoSourceNDestination();
    public InfoSourceNDestination containerCM = new InfoSourceNDestination();
    public InfoSourceNDestination containerCN = new InfoSourceNDestination();
    public InfoSourceNDestination containerCO = new InfoSourceNDestination();
    public InfoSourceNDestination containerCP = new InfoSourceNDestination();
    public InfoSourceNDestination autoAdjustFlagTrend = new InfoSourceNDestination();
    public InfoSourceNDestination containerCR = new InfoSourceNDestination();
    public InfoSourceNDestination containerCS = new InfoSourceNDestination();
    public InfoSourceNDestination actionC = new InfoSourceNDestination();
    public InfoSourceNDestination containerCU = new InfoSourceNDestination();
    public InfoSourceNDestination containerCV = new InfoSourceNDestination();
    public InfoSourceNDestination containerCW = new InfoSourceNDestination();
    public InfoSourceNDestination containerCX = new InfoSourceNDestination();
    public InfoSourceNDestination containerCY = new InfoSourceNDestination();
    public InfoSourceNDestination containerCZ = new InfoSourceNDestination();
    public InfoSourceNDestination containerDa = new InfoSourceNDestination();

    /**Rofst*/


    protected String rofstTrendSourceName="";
    protected String rofstTrendValue1="";
    protected String rofstTrendValue2="";
    protected String rofstTrendValue3="";
    protected String rofstTrendValue4="";
    protected String rofstTrendValue5="";
    protected String rofstTrendValue6="";
    protected String rofstTrendValue7="";
    protected String rofstTrendValue8="";
    protected String rofstTrendValue9="";
    protected String rofstTrendValue10="";
    protected String rofstTrendValue11="";
    protected String rofstTrendValue12="";
    protected String rofstTrendValue13="";
    protected String rofstTrendValue14="";
    protected String rofstTrendValue15="";
    protected String rofstTrendValue16="";
    protected String rofstTrendValue17="";
    protected String rofstTrendValue18="";
    protected String rofstTrendValue19="";
    protected String rofstTrendValue20="";
    protected String rofstTrendValue21="";
    protected String rofstTrendValue22="";
    protected String rofstTrendValue23="";
    protected String rofstTrendValue24="";
    protected String rofstTrendValue25="";
    protected String rofstTrendValue26="";
    protected String rofstTrendValue27="";


    public InfoSourceNDestination containerDL = new InfoSourceNDestination();
    public InfoSourceNDestination containerDM = new InfoSourceNDestination();
    public InfoSourceNDestination containerDN = new InfoSourceNDestination();
    public InfoSourceNDestination containerDO = new InfoSourceNDestination();
    public InfoSourceNDestination containerDP = new InfoSourceNDestination();
    public InfoSourceNDestination containerDQ = new InfoSourceNDestination();
    public InfoSourceNDestination containerDR = new InfoSourceNDestination();
    public InfoSourceNDestination containerDS = new InfoSourceNDestination();
    public InfoSourceNDestination containerDT = new InfoSourceNDestination();
    public InfoSourceNDestination containerDU = new InfoSourceNDestination();
    public InfoSourceNDestination containerDV = new InfoSourceNDestination();
    public InfoSourceNDestination containerDW = new InfoSourceNDestination();
    public InfoSourceNDestination containerDX = new InfoSourceNDestination();
    public InfoSourceNDestination containerDY = new InfoSourceNDestination();
    public InfoSourceNDestination containerDZ = new InfoSourceNDestination();
    public InfoSourceNDestination containerEa = new InfoSourceNDestination();
    public InfoSourceNDestination containerEb = new InfoSourceNDestination();
    public InfoSourceNDestination containerEc = new InfoSourceNDestination();
    public InfoSourceNDestination containerEd = new InfoSourceNDestination();
    public InfoSourceNDestination containerEe = new InfoSourceNDestination();
    public InfoSourceNDestination containerEf = new InfoSourceNDestination();
    public InfoSourceNDestination containerEg = new InfoSourceNDestination();
    public InfoSourceNDestination containerEh = new InfoSourceNDestination();
    public InfoSourceNDestination containerEi = new InfoSourceNDestination();
    public InfoSourceNDestination containerEj = new InfoSourceNDestination();
    public InfoSourceNDestination containerEk = new InfoSourceNDestination();
    public InfoSourceNDestination containerEl = new InfoSourceNDestination();
    public InfoSourceNDestination containerEm = new InfoSourceNDestination();

    protected InfoSourceNDestination context = null;


    /**
     Updates ONTrend related containers
     */
    @Override
    public void updateOnTrendContainers() {
        try {
            if (context != null && context.value.length() > 0 && context.value.startsWith(TrendNames.onTrendPrefix)) {
                hasMaxStoredTime=true;
                containerS = context;
                lastStatus = containerS.value;
                // every container name reuses the suffix that follows the source prefix
                suffix = lastStatus.substring(TrendNames.onTrendPrefix.length());
                onTrendValue4 = TrendNames.onTrendValue4Prefix + suffix;
                label = TrendNames.labelPrefix + suffix;
                description = TrendNames.descriptionPrefix + suffix;
                lastSource = TrendNames.lastSourcePrefix + suffix;
                lastTarget = TrendNames.lastTargetPrefix + suffix;
                lastUnit = TrendNames.lastUnitPrefix + suffix;
                onTrendValue12 = TrendNames.onTrendValue12Prefix + suffix;
                onTrendValue8 = TrendNames.onTrendValue8Prefix + suffix;
                onTrendValue9 = TrendNames.onTrendValue9Prefix + suffix;
                onTrendValue10 = TrendNames.onTrendValue10Prefix + suffix;
                onTrendValue11 = TrendNames.onTrendValue11Prefix + suffix;
                onTrendValue13 = TrendNames.onTrendValue13Prefix + suffix;
                onTrendValue14 = TrendNames.onTrendValue14Prefix + suffix;
                onTrendValue15 = TrendNames.onTrendValue15Prefix + suffix;
                defaultText = TrendNames.defaultTextPrefix + suffix;
                onTrendValue17=TrendNames.onTrendValue17Prefix+suffix;
                onTrendValue18=TrendNames.onTrendValue18Prefix+suffix;
                onTrendValue19=TrendNames.onTrendValue19Prefix+suffix;
                onTrendValue20=TrendNames.onTrendValue20Prefix+suffix;
                onTrendValue22=TrendNames.onTrendValue22Prefix+suffix;
                onTrendValue23=TrendNames.onTrendValue23Prefix+suffix;
                onTrendValue24=TrendNames.onTrendValue24Prefix+suffix;
                onTrendValue21=TrendNames.onTrendValue21Prefix+suffix;
                onTrendValue25=TrendNames.onTrendValue25Prefix+suffix;
                onTrendValue26=TrendNames.onTrendValue26Prefix+suffix;
                onTrendValue27=TrendNames.onTrendValue27Prefix+suffix;
                onTrendValue28=TrendNames.onTrendValue28Prefix+suffix;
                onTrendValue29=TrendNames.onTrendValue29Prefix+suffix;


                containerV = new InfoSourceNDestination();
                containerV.valueType = InfoSourceNDestination.containerType;
                containerV.value = label;

                containerU = new InfoSourceNDestination();
                containerU.valueType = InfoSourceNDestination.containerType;
                containerU.value = onTrendValue4;

                baseTrendInfo = new InfoSourceNDestination();
                baseTrendInfo.valueType = InfoSourceNDestination.containerType;
                baseTrendInfo.value = description;

                followFlag = new InfoSourceNDestination();
                followFlag.valueType = InfoSourceNDestination.containerType;
                followFlag.value = onTrendValue14;

                baseTrendSource = new InfoSourceNDestination();
                baseTrendSource.valueType = InfoSourceNDestination.containerType;
                baseTrendSource.value = lastSource;

                containerAa = new InfoSourceNDestination();
                containerAa.valueType = InfoSourceNDestination.containerType;
                containerAa.value = lastTarget;

                containerAb = new InfoSourceNDestination();
                containerAb.valueType = InfoSourceNDestination.containerType;
                containerAb.value = lastUnit;

                containerAc = new InfoSourceNDestination();
                containerAc.valueType = InfoSourceNDestination.containerType;
                containerAc.value = onTrendValue8;

                containerAd = new InfoSourceNDestination();
                containerAd.valueType = InfoSourceNDestination.containerType;
                containerAd.value = onTrendValue9;

                containerAe = new InfoSourceNDestination();
                containerAe.valueType = InfoSourceNDestination.containerType;
                containerAe.value = onTrendValue10;

                containerAf = new InfoSourceNDestination();
                containerAf.valueType = InfoSourceNDestination.containerType;
                containerAf.value = onTrendValue11;

                containerAg = new InfoSourceNDestination();
                containerAg.valueType = InfoSourceNDestination.containerType;
                containerAg.value = onTrendValue12;

                containerAh = new InfoSourceNDestination();
                containerAh.valueType = InfoSourceNDestination.containerType;
                containerAh.value = onTrendValue13;
                containerAi = new InfoSourceNDestination();
                containerAi.valueType = InfoSourceNDestination.containerType;
                containerAi.value = onTrendValue15;



                containerAj = new InfoSourceNDestination();
                containerAj.valueType = InfoSourceNDestination.containerType;
                containerAj.value = defaultText;

              containerAk.valueType=InfoSourceNDestination.containerType;
              containerAk.value=onTrendValue17;

              containerAl.valueType=InfoSourceNDestination.containerType;
              containerAl.value=onTrendValue24;

              containerAm.valueType=InfoSourceNDestination.containerType;
              containerAm.value=onTrendValue25;

              containerAn.valueType=InfoSourceNDestination.containerType;
              containerAn.value=onTrendValue26;

              containerAo.valueType=InfoSourceNDestination.containerType;
              containerAo.value=onTrendValue27;
              containerAp.valueType=InfoSourceNDestination.containerType;
              containerAp.value=onTrendValue28;
              containerAq.valueType=InfoSourceNDestination.containerType;
              containerAq.value=onTrendValue29;
            }
        } catch (Exception e) {
            System.out.println("! exception in TrendingMacroExtImplDefault.updateMacroONTrendPredefinedcontainersNames() " + e.toString());
        }

    }

    /**
     Updates OFSTTrend related containers
     */
    @Override
    public void updateOfstTrendContainers() {
        try {
            if (context != null && context.value.length() > 0 && context.value.startsWith(TrendNames.ofstTrendPrefix)) {
                dynamicMode=true;
                containerCB = context;
                ofstTrendSourceName = containerCB.value;
                suffix = ofstTrendSourceName.substring(TrendNames.ofstTrendPrefix.length());
                ofstTrendValue4 = TrendNames.ofstTrendValue4Prefix + suffix;
                ofstTrendValue1 = TrendNames.ofstTrendValue1Prefix + suffix;
                ofstTrendValue2 = TrendNames.ofstTrendValue2Prefix + suffix;
                ofstTrendValue5 = TrendNames.ofstTrendValue5Prefix + suffix;
                ofstTrendValue6 = TrendNames.ofstTrendValue6Prefix + suffix;
                ofstTrendValue11 = TrendNames.ofstTrendValue11Prefix + suffix;
                ofstTrendValue7 = TrendNames.ofstTrendValue7Prefix + suffix;
                ofstTrendValue8 = TrendNames.ofstTrendValue8Prefix + suffix;
                ofstTrendValue9 = TrendNames.ofstTrendValue9Prefix + suffix;
                ofstTrendValue10 = TrendNames.ofstTrendValue10Prefix + suffix;
                ofstTrendValue12 = TrendNames.ofstTrendValue12Prefix + suffix;
                ofstTrendValue13 = TrendNames.ofstTrendValue13Prefix + suffix;
                ofstTrendValue14 = TrendNames.ofstTrendValue14Prefix + suffix;
                ofstTrendValue15 = TrendNames.ofstTrendValue15Prefix + suffix;
                ofstTrendValue16 = TrendNames.ofstTrendValue16Prefix + suffix;
                ofstTrendValue17 = TrendNames.ofstTrendValue17Prefix + suffix;
                ofstTrendValue18 = TrendNames.ofstTrendValue18Prefix + suffix;
                ofstTrendValue20 = TrendNames.ofstTrendValue20Prefix + suffix;
                ofstTrendValue21 = TrendNames.ofstTrendValue21Prefix + suffix;
                ofstTrendValue22 = TrendNames.ofstTrendValue22Prefix + suffix;
                ofstTrendValue19 = TrendNames.ofstTrendValue19Prefix + suffix;
                ofstTrendValue23 = TrendNames.ofstTrendValue23Prefix + suffix;
                ofstTrendValue24 = TrendNames.ofstTrendValue24Prefix + suffix;
                ofstTrendValue25 = TrendNames.ofstTrendValue25Prefix + suffix;
                ofstTrendValue26 = TrendNames.ofstTrendValue26Prefix + suffix;
                ofstTrendValue27 = TrendNames.ofstTrendValue27Prefix + suffix;
                ofstTrendValue28 = TrendNames.ofstTrendValue28Prefix + suffix;
                ofstTrendValue29 = TrendNames.ofstTrendValue29Prefix + suffix;
                ofstTrendValue30 = TrendNames.ofstTrendValue30Prefix + suffix;

                availableList.valueType = InfoSourceNDestination.containerType;
                availableList.value = ofstTrendValue1;

                containerCD.valueType = InfoSourceNDestination.containerType;
                containerCD.value = ofstTrendValue4;

                containerCG.valueType = InfoSourceNDestination.containerType;
                containerCG.value = ofstTrendValue2;

                containerCH.valueType = InfoSourceNDestination.containerType;
                containerCH.value = ofstTrendValue12;

                containerCI.valueType = InfoSourceNDestination.containerType;
                containerCI.value = ofstTrendValue5;

                containerCJ.valueType = InfoSourceNDestination.containerType;
                containerCJ.value = ofstTrendValue6;

                containerCK.valueType = InfoSourceNDestination.containerType;
                containerCK.value = ofstTrendValue7;

                containerCL.valueType = InfoSourceNDestination.containerType;
                containerCL.value = ofstTrendValue8;

                containerCM.valueType = InfoSourceNDestination.containerType;
                containerCM.value = ofstTrendValue9;

                containerCN.valueType = InfoSourceNDestination.containerType;
                containerCN.value = ofstTrendValue10;

                containerCO.valueType = InfoSourceNDestination.containerType;
                containerCO.value = ofstTrendValue11;

                containerCP.valueType = InfoSourceNDestination.containerType;
                containerCP.value = ofstTrendValue13;

                autoAdjustFlagTrend.valueType = InfoSourceNDestination.containerType;
                autoAdjustFlagTrend.value = ofstTrendValue14;

                containerCR.valueType = InfoSourceNDestination.containerType;
                containerCR.value = ofstTrendValue15;

                containerCS.valueType = InfoSourceNDestination.containerType;
                containerCS.value = ofstTrendValue22;

                actionC.valueType = InfoSourceNDestination.containerType;
                actionC.value = ofstTrendValue23;

                containerCU.valueType = InfoSourceNDestination.containerType;
                containerCU.value = ofstTrendValue24;

                containerCV.valueType = InfoSourceNDestination.containerType;
                containerCV.value = ofstTrendValue25;

                containerCW.valueType = InfoSourceNDestination.containerType;
                containerCW.value = ofstTrendValue26;

                containerCX.valueType = InfoSourceNDestination.containerType;
                containerCX.value = ofstTrendValue27;

                containerCY.valueType = InfoSourceNDestination.containerType;
                containerCY.value = ofstTrendValue28;

                containerCZ.valueType = InfoSourceNDestination.containerType;
                containerCZ.value = ofstTrendValue29;

                containerDa.valueType = InfoSourceNDestination.containerType;
                containerDa.value = ofstTrendValue30;
            }
        } catch (Exception e) {
            System.out.println("! exception in TrendingMacroExtImplDefault.updateMacroOFSTTrendPredefinedcontainersNames() " + e.toString());
        }

    }

    /**
     Updates ROFSTTrend related containers
     */
    @Override
    public void updateRofstTrendContainers() {
        try {

            if (context!=null&&context.value.length()>0&&context.value.startsWith(TrendNames.rofstTrendPrefix)) {
                disabled=true;
                rofstTrendSourceName=context.value;
                suffix=rofstTrendSourceName.substring(TrendNames.rofstTrendPrefix.length());
                rofstTrendValue1=TrendNames.rofstTrendValue1Prefix+suffix;
                rofstTrendValue2=TrendNames.rofstTrendValue2Prefix+suffix;
                rofstTrendValue3=TrendNames.rofstTrendValue3Prefix+suffix;
                rofstTrendValue4=TrendNames.rofstTrendValue4Prefix+suffix;
                rofstTrendValue5=TrendNames.rofstTrendValue5Prefix+suffix;
                rofstTrendValue6=TrendNames.rofstTrendValue6Prefix+suffix;
                rofstTrendValue7=TrendNames.rofstTrendValue7Prefix+suffix;
                rofstTrendValue8=TrendNames.rofstTrendValue8Prefix+suffix;
                rofstTrendValue9=TrendNames.rofstTrendValue9Prefix+suffix;
                rofstTrendValue10=TrendNames.rofstTrendValue10Prefix+suffix;
                rofstTrendValue11=TrendNames.rofstTrendValue11Prefix+suffix;
                rofstTrendValue12=TrendNames.rofstTrendValue12Prefix+suffix;
                rofstTrendValue13=TrendNames.rofstTrendValue13Prefix+suffix;
                rofstTrendValue14=TrendNames.rofstTrendValue14Prefix+suffix;
                rofstTrendValue15=TrendNames.rofstTrendValue15Prefix+suffix;
                rofstTrendValue16=TrendNames.rofstTrendValue16Prefix+suffix;
                rofstTrendValue17=TrendNames.rofstTrendValue17Prefix+suffix;
                rofstTrendValue18=TrendNames.rofstTrendValue18Prefix+suffix;
                rofstTrendValue19=TrendNames.rofstTrendValue19Prefix+suffix;
                rofstTrendValue20=TrendNames.rofstTrendValue20Prefix+suffix;
                rofstTrendValue21=TrendNames.rofstTrendValue21Prefix+suffix;
                rofstTrendValue22=TrendNames.rofstTrendValue22Prefix+suffix;
                rofstTrendValue23=TrendNames.rofstTrendValue23Prefix+suffix;
                rofstTrendValue24=TrendNames.rofstTrendValue24Prefix+suffix;
                rofstTrendValue25=TrendNames.rofstTrendValue25Prefix+suffix;
                rofstTrendValue26=TrendNames.rofstTrendValue26Prefix+suffix;
                rofstTrendValue27=TrendNames.rofstTrendValue27Prefix+suffix;

                containerDL.valueType=InfoSourceNDestination.containerType;
                containerDL.value=rofstTrendSourceName;

                containerDM.valueType=InfoSourceNDestination.containerType;
                containerDM.value=rofstTrendValue1;

                containerDN.valueType=InfoSourceNDestination.containerType;
                containerDN.value=rofstTrendValue2;

                containerDO.valueType=InfoSourceNDestination.containerType;
                containerDO.value=rofstTrendValue3;

                containerDP.valueType=InfoSourceNDestination.containerType;
                containerDP.value=rofstTrendValue4;

                containerDQ.valueType=InfoSourceNDestination.containerType;
                containerDQ.value=rofstTrendValue5;

                containerDR.valueType=InfoSourceNDestination.containerType;
                containerDR.value=rofstTrendValue6;

                containerDS.valueType=InfoSourceNDestination.containerType;
                containerDS.value=rofstTrendValue7;


                containerDX.valueType=InfoSourceNDestination.containerType;
                containerDX.value=rofstTrendValue8;

                containerDY.valueType=InfoSourceNDestination.containerType;
                containerDY.value=rofstTrendValue9;

                containerDZ.valueType=InfoSourceNDestination.containerType;
                containerDZ.value=rofstTrendValue10;

                containerEa.valueType=InfoSourceNDestination.containerType;
                containerEa.value=rofstTrendValue11;

                containerEb.valueType=InfoSourceNDestination.containerType;
                containerEb.value=rofstTrendValue12;

                containerEc.valueType=InfoSourceNDestination.containerType;
                containerEc.value=rofstTrendValue13;

                containerEd.valueType=InfoSourceNDestination.containerType;
                containerEd.value=rofstTrendValue14;

                containerEe.valueType=InfoSourceNDestination.containerType;
                containerEe.value=rofstTrendValue15;

                containerEf.valueType=InfoSourceNDestination.containerType;
                containerEf.value=rofstTrendValue16;

                containerEg.valueType=InfoSourceNDestination.containerType;
                containerEg.value=rofstTrendValue17;

                containerEh.valueType=InfoSourceNDestination.containerType;
                containerEh.value=rofstTrendValue18;

                containerEi.valueType=InfoSourceNDestination.containerType;
                containerEi.value=rofstTrendValue19;

                containerEj.valueType=InfoSourceNDestination.containerType;
                containerEj.value=rofstTrendValue20;

                containerEk.valueType=InfoSourceNDestination.containerType;
                containerEk.value=rofstTrendValue21;

                containerEl.valueType=InfoSourceNDestination.containerType;
                containerEl.value=rofstTrendValue22;

                containerDT.valueType=InfoSourceNDestination.containerType;
                containerDT.value=rofstTrendValue23;

                containerDU.valueType=InfoSourceNDestination.containerType;
                containerDU.value=rofstTrendValue24;

                containerDV.valueType=InfoSourceNDestination.containerType;
                containerDV.value=rofstTrendValue25;

                containerDW.valueType=InfoSourceNDestination.containerType;
                containerDW.value=rofstTrendValue26;

                containerEm.valueType=InfoSourceNDestination.containerType;
                containerEm.value=rofstTrendValue27;

            }
        }    catch (Exception e) {
            System.out.println("! exception in TrendingMacroExtImplDefault.updateMacroROFSTTrendPredefinedcontainersNames() " + e.toString());
        }
    }

    /**
     Updates OFTTrend related containers
     */
    @Override
    public void updateOftTrendContainers() {
        try {
            if (context != null && context.value.length() > 0 && context.value.startsWith(TrendNames.oftTrendPrefix)) {
                active=true;
                activeCurvesValue = context;
                oftTrendSourceName = activeCurvesValue.value;
                suffix = oftTrendSourceName.substring(TrendNames.oftTrendPrefix.length());
                oftTrendValue4 = TrendNames.oftTrendValue4Prefix + suffix;
                oftTrendValue1 = TrendNames.oftTrendValue1Prefix + suffix;
                oftTrendValue2 = TrendNames.oftTrendValue2Prefix + suffix;
                oftTrendValue5 = TrendNames.oftTrendValue5Prefix + suffix;
                oftTrendValue6 = TrendNames.oftTrendValue6Prefix + suffix;
                oftTrendValue11 = TrendNames.oftTrendValue11Prefix + suffix;
                oftTrendValue7 = TrendNames.oftTrendValue7Prefix + suffix;
                oftTrendValue8 = TrendNames.oftTrendValue8Prefix + suffix;
                oftTrendValue9 = TrendNames.oftTrendValue9Prefix + suffix;
                oftTrendValue10 = TrendNames.oftTrendValue10Prefix + suffix;
                oftTrendValue12 = TrendNames.oftTrendValue12Prefix + suffix;
                oftTrendValue13 = TrendNames.oftTrendValue13Prefix + suffix;
                oftTrendValue14 = TrendNames.oftTrendValue14Prefix + suffix;
                oftTrendValue15 = TrendNames.oftTrendValue15Prefix + suffix;
                oftTrendValue16 = TrendNames.oftTrendValue16Prefix + suffix;
                oftTrendValue17 = TrendNames.oftTrendValue17Prefix + suffix;
                oftTrendValue18 = TrendNames.oftTrendValue18Prefix + suffix;
                oftTrendValue19 = TrendNames.oftTrendValue19Prefix + suffix;
                oftTrendValue21=TrendNames.oftTrendValue21Prefix+suffix;
                oftTrendValue22=TrendNames.oftTrendValue22Prefix+suffix;
                oftTrendValue23=TrendNames.oftTrendValue23Prefix+suffix;
                oftTrendValue20=TrendNames.oftTrendValue20Prefix+suffix;
                oftTrendValue24=TrendNames.oftTrendValue24Prefix+suffix;
                oftTrendValue25=TrendNames.oftTrendValue25Prefix+suffix;
                oftTrendValue26=TrendNames.oftTrendValue26Prefix+suffix;
                oftTrendValue27=TrendNames.oftTrendValue27Prefix+suffix;
                oftTrendValue28=TrendNames.oftTrendValue28Prefix+suffix;
                oftTrendValue29=TrendNames.oftTrendValue29Prefix+suffix;
                oftTrendValue30=TrendNames.oftTrendValue30Prefix+suffix;
                textAV=TrendNames.textAVPrefix+suffix;
                textAW=TrendNames.textAWPrefix+suffix;
                textAX=TrendNames.textAXPrefix+suffix;
                textAY=TrendNames.textAYPrefix+suffix;
                textAZ=TrendNames.textAZPrefix+suffix;
                textBa=TrendNames.textBaPrefix+suffix;
                bufferedText=TrendNames.bufferedTextPrefix+suffix;
                textBc=TrendNames.textBcPrefix+suffix;
                textBd=TrendNames.textBdPrefix+suffix;
                textBe=TrendNames.textBePrefix+suffix;


                availableCurves3.valueType = InfoSourceNDestination.containerType;
                availableCurves3.value = oftTrendValue1;

                containerBj.valueType = InfoSourceNDestination.containerType;
                containerBj.value = oftTrendValue4;

                containerBm.valueType = InfoSourceNDestination.containerType;
                containerBm.value = oftTrendValue2;


                containerBn.valueType = InfoSourceNDestination.containerType;
                containerBn.value = oftTrendValue13;



                containerBo.valueType = InfoSourceNDestination.containerType;
                containerBo.value = oftTrendValue5;

                containerBp.valueType = InfoSourceNDestination.containerType;
                containerBp.value = oftTrendValue6;

                containerBq.valueType = InfoSourceNDestination.containerType;
                containerBq.value = oftTrendValue7;

                containerBr.valueType = InfoSourceNDestination.containerType;
                containerBr.value = oftTrendValue8;

                containerBs.valueType = InfoSourceNDestination.containerType;
                containerBs.value = oftTrendValue9;

                containerBt.valueType = InfoSourceNDestination.containerType;
                containerBt.value = oftTrendValue10;

                containerBu.valueType = InfoSourceNDestination.containerType;
                containerBu.value = oftTrendValue11;

                containerBv = new InfoSourceNDestination();
                containerBv.valueType = InfoSourceNDestination.containerType;
                containerBv.value = oftTrendValue12;

                containerBw.valueType = InfoSourceNDestination.containerType;
                containerBw.value = oftTrendValue14;

                autoAdjustFlagX.valueType = InfoSourceNDestination.containerType;
                autoAdjustFlagX.value = oftTrendValue15;

                containerBy.valueType = InfoSourceNDestination.containerType;
                containerBy.value = oftTrendValue16;

                containerBz.valueType = InfoSourceNDestination.containerType;
                containerBz.value = oftTrendValue23;

                containerBA.valueType = InfoSourceNDestination.containerType;
                containerBA.value = oftTrendValue24;

                containerBB.valueType = InfoSourceNDestination.containerType;
                containerBB.value = oftTrendValue25;



                actionB.valueType = InfoSourceNDestination.containerType;
                actionB.value = oftTrendValue26;

                containerBD.valueType = InfoSourceNDestination.containerType;
                containerBD.value = oftTrendValue27;

                containerBE.valueType = InfoSourceNDestination.containerType;
                containerBE.value = oftTrendValue28;

                containerBF.valueType = InfoSourceNDestination.containerType;
                containerBF.value = oftTrendValue29;

                containerBG.valueType = InfoSourceNDestination.containerType;
                containerBG.value = oftTrendValue30;

                containerBH.valueType = InfoSourceNDestination.containerType;
                containerBH.value = textAV;

                containerBI.valueType = InfoSourceNDestination.containerType;
                containerBI.value = textAW;

                containerBJ.valueType = InfoSourceNDestination.containerType;
                containerBJ.value = textAX;

                containerBK.valueType = InfoSourceNDestination.containerType;
                containerBK.value = textAY;

                containerBL.valueType = InfoSourceNDestination.containerType;
                containerBL.value = textAZ;

                containerBM.valueType = InfoSourceNDestination.containerType;
                containerBM.value = textBa;

                containerBN.valueType = InfoSourceNDestination.containerType;
                containerBN.value = bufferedText;

                containerBO.valueType = InfoSourceNDestination.containerType;
                containerBO.value = textBc;

                containerBP.valueType = InfoSourceNDestination.containerType;
                containerBP.value = textBd;

                containerBQ.valueType = InfoSourceNDestination.containerType;
                containerBQ.value = textBe;
            }
        } catch (Exception e) {
            System.out.println("! exception in TrendingMacroExtImplDefault.updateMacroOFTTrendPredefinedcontainersNames() " + e.toString());
        }
    }



}
