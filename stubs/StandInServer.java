/*
 * StandInServer: a stand-in for the controller's web server, for the tests and the sample start (README).
 * It is NOT part of the product.
 * It serves the files of one folder (GET, '*' DIR listing, POST upload), keeps a value store seeded from
 * values.properties of that folder and answers the CGI calls of DataServ3 / InstantListRequest from it:
 * GetSrvInfo, readVal, writeVal, OrderValues + ReadFile, ILRReadValues. It also serves /imaster.jnlp and /imaster.jar.
 * Alarms (alarm, alarm2) come from alarms<N>.csv (lines ppoName;text[;grp1;grp2;grp3;prio], type id = 1-based line),
 * a definition being ON while its value is a non-zero number; trends (trend) from trends.csv (lines
 * trendName;ppoName[;periodSeconds], default 1 s), sampled by a timer. Their times are local wall-clock seconds
 * (the client shows alarm and controller trend times in UTC, as a controller sends them).
 *   java StandInServer <port> <folder> [imaster.jar]          (listens on 127.0.0.1 only)
 *   in-process: s = new StandInServer(0, folder, null); s.getPort(); s.stop();
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer implements HttpHandler
{
    /** GetSrvInfo answer when the folder has no srvinfo.txt: the lines DataServ3.loadServerInfo parses (IMaster *_PREFIX). */
    public static String defaultSrvInfo = "Name=StandIn\r\nLSWEB=1, V.1.1\r\nCGI=1, V.1.0\r\nTRD=1, V.1.0\r\nALR=1, V.1.1\r\nALR2=1, V.2.0\r\n";
    /** Charset of the cgi names/values (%XX decoding and answers): bytes 1:1, as DataServ3.fetchCgi reads them by default. */
    public static String charset = "ISO-8859-1";

    protected final HttpServer server;
    protected final ExecutorService executor = Executors.newCachedThreadPool();
    protected final File folder;
    protected final File jar;
    /** The value store: PPO name -> value. */
    protected final Map<String, String> values = new ConcurrentHashMap<String, String>();
    /** OrderValues orders: order name (with its _n suffix, as sent) -> raw name tokens. */
    protected final Map<String, String[]> orders = new ConcurrentHashMap<String, String[]>();
    /** Alarm lists by list number (alarms<N>.csv; a list without file is empty). */
    protected final Map<String, AlarmList> alarmLists = new HashMap<String, AlarmList>();
    /** The trends of trends.csv, sampled by the timer. */
    protected final Vector<Trend> trends = new Vector<Trend>();
    protected final Timer timer = new Timer("StandInServer trends", true);

    /** An alarm definition (item = its latest history item) or a history item (a copy made when it came). */
    protected static class Alarm implements Cloneable
    {
        String ppo, text;
        int type, item, counter, grp1, grp2, grp3, prio;
        long on, off;						// wall-clock ms, 0 = none
        boolean acked = true;
        Alarm copy() { try { return (Alarm)clone(); } catch(CloneNotSupportedException e) { return null; } }
    }

    /** The definitions, the history (newest first) and the state index of one alarm list. */
    protected static class AlarmList { Vector<Alarm> defs = new Vector<Alarm>(), his = new Vector<Alarm>(); int state, lastItem; }

    /** A trend: its PPO, its period (s), its last sample time and its samples, wall-clock second -> value. */
    protected static class Trend { String name, ppo; int period = 1; long last; TreeMap<Long, String> samples = new TreeMap<Long, String>(); }

    /** Starts serving folder on 127.0.0.1:port (0 = a free port); jar (may be null) is answered for /imaster.jar. */
    public StandInServer(int port, File folder, File jar) throws IOException
    {
        this.folder = folder.getCanonicalFile();
        this.jar = jar;
        File f = new File(this.folder, "values.properties");
        if(f.isFile())
        {
            Properties p = new Properties();
            InputStream in = new FileInputStream(f);
            p.load(in);
            in.close();
            for(String k : p.stringPropertyNames()) values.put(k, p.getProperty(k));
        }
        for(String n : this.folder.list())
        {
            Matcher m = Pattern.compile("alarms(\\d+)\\.csv", Pattern.CASE_INSENSITIVE).matcher(n);
            if(m.matches()) alarmLists.put(m.group(1), loadAlarms(m.group(1)));
        }
        evaluateAlarms();
        loadTrends();
        timer.schedule(new TimerTask() { public void run() { sampleTrends(); } }, 0, 250);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
    }

    public int getPort()                              { return server.getAddress().getPort(); }
    public String getUrl()                            { return "http://127.0.0.1:" + getPort() + "/"; }
    public void stop()                                { server.stop(0); executor.shutdownNow(); timer.cancel(); }
    public String getValue(String name)               { return values.get(name); }
    public void setValue(String name, String value)   { values.put(name, value); evaluateAlarms(); }

    public static void main(String[] args) throws IOException
    {
        if(args.length < 2)
        {
            System.out.println("usage: java StandInServer <port> <folder> [imaster.jar]");
            System.exit(2);
        }
        StandInServer s = new StandInServer(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? new File(args[2]) : null);
        System.out.println("StandInServer serving " + s.folder + " at " + s.getUrl() + " (JNLP: " + s.getUrl() + "imaster.jnlp)");
    }

    public void handle(HttpExchange ex) throws IOException
    {
        try
        {
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            if(path.toLowerCase().endsWith("/trendingalarming.dll") && query != null)
            {
                // dll family: the query is the inner request "cgi-bin/x.exe?query"
                int q = query.indexOf('?');
                path = q < 0 ? query : query.substring(0, q);
                query = q < 0 ? null : query.substring(q + 1);
            }
            int c = path.toLowerCase().indexOf("cgi-bin/");
            if(c >= 0)
            {
                String name = path.substring(c + 8).toLowerCase();
                if(name.indexOf('/') >= 0) name = name.substring(0, name.indexOf('/'));
                name = name.replaceAll("\\.(exe|cgi)$", "");
                String answer = cgi(name, query == null ? "" : query, ex);
                if(answer == null) send(ex, 404, "text/plain", "! not found".getBytes());
                else send(ex, 200, "text/plain", answer.getBytes(name.equals("ilrreadvalues") ? Charset.defaultCharset().name() : charset));
            }
            else if(ex.getRequestMethod().equalsIgnoreCase("POST"))
            {
                File f = resolve(segments(ex.getRequestURI().getPath()));
                if(f == null) { send(ex, 404, "text/plain", "! not found".getBytes()); return; }
                f.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(f);
                out.write(readAll(ex.getRequestBody()));
                out.close();
                send(ex, 200, "text/plain", "1".getBytes());
            }
            else if(path.equalsIgnoreCase("/imaster.jnlp")) send(ex, 200, "application/x-java-jnlp-file", jnlp().getBytes("UTF-8"));
            else if(path.equalsIgnoreCase("/imaster.jar") && jar != null) send(ex, 200, "application/java-archive", readFile(jar));
            else file(ex);
        }
        catch(Exception e)
        {
            send(ex, 500, "text/plain", ("! " + e.toString()).getBytes());
        }
    }

    /** Answer of cgi-bin/{name}[.exe|.cgi]?{query}; null = unknown (404). Alarm and trend endpoints come as more cases. */
    protected String cgi(String name, String query, HttpExchange ex) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        switch(name)
        {
            case "getsrvinfo":
                File f = new File(folder, "srvinfo.txt");
                return f.isFile() ? new String(readFile(f), charset) : defaultSrvInfo;
            case "readval":
                String v = values.get(decodeName(query));
                return v != null ? v : "! no value for " + decodeName(query);
            case "writeval":
                // writeVal.exe?{name}+{value with ' ' as '+'} or writeVal.cgi?{name}={value}
                int i = query.indexOf('+'), j = query.indexOf('=');
                if(i < 0 || (j >= 0 && j < i)) i = j;
                if(i < 0) return "! no value in " + query;
                setValue(decodeName(query.substring(0, i)), URLDecoder.decode(query.substring(i + 1), charset));
                return "1";
            case "ordervalues":
                // {order}[_k]+dummy+{interval}+{name1}+{name2}...
                String[] t = query.split("\\+");
                if(t.length < 3) return "! bad order " + query;
                orders.put(decodeName(t[0]), Arrays.copyOfRange(t, 3, t.length));
                return "1";
            case "readfile":
                // an order's values as name=value lines (names as ordered; unknown names left out), else a file
                String[] names = orders.get(decodeName(query));
                if(names == null)
                {
                    File rf = resolve(segments(decodeName(query)));
                    return rf != null && rf.isFile() ? new String(readFile(rf), charset) : null;
                }
                for(String n : names)
                {
                    String val = values.get(decodeName(n));
                    if(val != null) sb.append(n).append('=').append(val.replace('\r', ' ').replace('\n', ' ')).append("\r\n");
                }
                return sb.toString();
            case "ilrreadvalues":
                // XML POST of InstantListRequest: one <v> per <n>, in request order (unknown names: empty value)
                String body = new String(readAll(ex.getRequestBody()), Charset.defaultCharset());
                int p = 0, k = 0;
                while((p = body.indexOf("<n>", p)) >= 0)
                {
                    int e = body.indexOf("</n>", p);
                    String val = values.get(body.substring(p + 3, e));
                    sb.append("<i><v>").append(val == null ? "" : val).append("</v></i>");
                    p = e;
                    k++;
                }
                return "<body><version>1.2</version><action>Read</action><item_list_size>" + k + "</item_list_size><item_list>" + sb + "</item_list></body>";
            case "alarm": case "alarm2":
                return alarm(name.equals("alarm2"), params(query));
            case "trend":
                return trend(params(query));
            default:
                return null;
        }
    }

    /** alarm[2].exe?list=N&action=...: the answers AlarmListStandard parses; alarm2 answers start with a status line "OK". */
    protected synchronized String alarm(boolean alr2, Map<String, String> p) throws IOException
    {
        String n = p.get("list"), action = String.valueOf(p.get("action"));
        if(n == null) return "! no list";
        if(!alarmLists.containsKey(n)) alarmLists.put(n, loadAlarms(n));
        evaluateAlarms();
        AlarmList l = alarmLists.get(n);
        StringBuilder sb = new StringBuilder(alr2 ? "OK\r\n" : "");
        switch(action)
        {
            case "config": case "configNSta": case "sta":
                // version;defTotal;hisSize;hisTotal;blockSize;stateIndex
                return sb.append("1.2;").append(l.defs.size()).append(";1000;").append(l.his.size()).append(";20;").append(l.state).toString();
            case "getText":
                int t = Integer.parseInt(p.get("type").trim());
                return t >= 1 && t <= l.defs.size() ? l.defs.get(t - 1).text : "! no alarm type " + t;
            case "loadDefOverview": case "ldef": case "loadHistory": case "lhis":
                // lines startLine..endLine (0-based) of the definitions or of the filtered history, "End" after the last
                boolean his = action.equals("loadHistory") || action.equals("lhis");
                Vector<Alarm> rows = new Vector<Alarm>();
                for(Alarm a : his ? l.his : l.defs) if(!his || matches(a, p, true)) rows.add(a);
                if(alr2) sb.append(his ? "0;" + rows.size() : "0").append("\r\n");
                int b = Math.min(Integer.parseInt(p.get("endLine").trim()), rows.size() - 1);
                for(int i = Math.max(0, Integer.parseInt(p.get("startLine").trim())); i <= b; i++) sb.append(line(rows.get(i), his, alr2)).append("\r\n");
                return sb.append(b >= rows.size() - 1 ? "End" : "Done").append("\r\n").toString();
            case "acknowledge": case "ack":
                for(Alarm a : l.defs) if(matches(a, p, false)) a.acked = true;
                for(Alarm a : l.his) if(matches(a, p, false)) a.acked = true;
                break;
            case "delete": case "del":
                // matching history items go; matching definitions that are not ON are reset (counter, times)
                for(int i = l.his.size() - 1; i >= 0; i--) if(matches(l.his.get(i), p, false)) l.his.remove(i);
                for(Alarm a : l.defs) if(matches(a, p, false) && !isOn(values.get(a.ppo))) { a.counter = 0; a.on = 0; a.off = 0; a.acked = true; }
                break;
            case "clearLogFiles":
                l.his.clear();
                break;
            case "reinitAlarming":
                // the definitions read again from alarms<N>.csv, the history kept
                l.defs = loadAlarms(n).defs;
                evaluateAlarms();
                break;
            default:
                return "! unknown alarm action " + action;
        }
        l.state++;
        return sb.append("Done").toString();
    }

    /** The definitions of alarms<n>.csv: ppoName;text[;grp1;grp2;grp3;prio], type id = 1-based line number. */
    protected AlarmList loadAlarms(String n) throws IOException
    {
        AlarmList l = new AlarmList();
        for(String[] f : csv("alarms" + n + ".csv"))
        {
            Alarm d = new Alarm();
            d.type = l.defs.size() + 1;
            d.ppo = f[0].trim();
            d.text = f.length > 1 ? f[1] : "";
            int[] g = new int[4];
            for(int i = 2; i < 6 && i < f.length; i++) g[i - 2] = Integer.parseInt(f[i].trim());
            d.grp1 = g[0]; d.grp2 = g[1]; d.grp3 = g[2]; d.prio = g[3];
            l.defs.add(d);
        }
        return l;
    }

    /** Records the alarms whose state changed: OFF->ON counts, timestamps and opens a history item; ON->OFF closes them. */
    protected synchronized void evaluateAlarms()
    {
        long now = wallClock();
        for(AlarmList l : alarmLists.values()) for(Alarm d : l.defs)
        {
            boolean on = isOn(values.get(d.ppo));
            if(on == (d.on != 0 && d.off == 0)) continue;
            if(on)
            {
                d.counter++; d.on = now; d.off = 0; d.acked = false; d.item = ++l.lastItem;
                l.his.add(0, d.copy());
                if(l.his.size() > 1000) l.his.remove(1000);
            }
            else for(Alarm h : l.his) if(h.type == d.type && h.off == 0) h.off = now;
            d.off = on ? 0 : now;
            l.state++;
        }
    }

    /** Whether a has the values of all criteria of p (type|TID|filterTID, item, grp1..3, prio); all=1|completList=1 = every one. */
    protected static boolean matches(Alarm a, Map<String, String> p, boolean noCriterion)
    {
        if("1".equals(p.get("all")) || "1".equals(p.get("completList"))) return true;
        String[] k = { "type", "TID", "filterTID", "item", "grp1", "grp2", "grp3", "prio" };
        int[] v = { a.type, a.type, a.type, a.item, a.grp1, a.grp2, a.grp3, a.prio };
        boolean any = false;
        for(int i = 0; i < k.length; i++) if(p.get(k[i]) != null)
        {
            if(!p.get(k[i]).trim().equals(Integer.toString(v[i]))) return false;
            any = true;
        }
        return any || noCriterion;
    }

    /** A list line: alarm "type;counter|item;type" + ";onHex;offHex;ack" (s), alarm2 "counter;type|item;type" + ";g1;g2;g3;prio;onS;onMs;offS;offMs;ack". */
    protected static String line(Alarm a, boolean his, boolean alr2)
    {
        String s = his ? a.item + ";" + a.type : alr2 ? a.counter + ";" + a.type : a.type + ";" + a.counter;
        if(alr2) s += ";" + a.grp1 + ";" + a.grp2 + ";" + a.grp3 + ";" + a.prio + ";" + hex(a.on / 1000) + ";" + hex(a.on % 1000) + ";" + hex(a.off / 1000) + ";" + hex(a.off % 1000);
        else s += ";" + hex(a.on / 1000) + ";" + hex(a.off / 1000);
        return s + ";" + (a.acked ? "1" : "0");
    }

    /** trend.exe?trendsList=0|trendNr=X&action=...: the answers TrendListReader, TrendParamsReader, TrendDataReader parse. */
    protected synchronized String trend(Map<String, String> p) throws IOException
    {
        String action = String.valueOf(p.get("action"));
        StringBuilder sb = new StringBuilder();
        if(action.equals("reinitTrending")) loadTrends();
        if(action.equals("clearTrdLogFiles")) for(Trend t : trends) t.samples.clear();
        if(action.equals("reinitTrending") || action.equals("clearTrdLogFiles")) return "Done";
        if(action.equals("config"))
        {
            // version;listName;blockSize;count;name1;... (no line end: the last name is not trimmed)
            sb.append("1.0;trendsList0;20;").append(trends.size());
            for(Trend t : trends) sb.append(';').append(t.name);
            return sb.toString();
        }
        Trend t = null;
        for(Trend x : trends) if(x.name.equals(p.get("trendNr"))) t = x;
        if(t == null) return "! unknown trend " + p.get("trendNr");
        if(action.equals("configNSta"))
            return "1.0;" + t.ppo + ";0;1;0;0;" + t.samples.size() + ";" + hex(t.samples.isEmpty() ? 0 : t.samples.firstKey()) + ";" + hex(t.samples.isEmpty() ? 0 : t.samples.lastKey());
        if(!action.equals("loadTrend")) return "! unknown trend action " + action;
        // samples after lastLoadedTimestamp within [start, end] (0 = open), oldest first, at most nbrOfPoints (<= 0: all)
        long start = Long.parseLong(p.get("startTimestamp").trim(), 16), end = Long.parseLong(p.get("endTimestamp").trim(), 16);
        SortedMap<Long, String> m = t.samples.tailMap(Math.max(start, Long.parseLong(p.get("lastLoadedTimestamp").trim(), 16) + 1));
        if(end > 0) m = m.headMap(end + 1);
        int max = Integer.parseInt(p.get("nbrOfPoints").trim()), k = 0;
        for(Map.Entry<Long, String> e : m.entrySet())
            if(max <= 0 || k++ < max) sb.append(hex(e.getKey())).append(';').append(e.getValue()).append("\r\n");
        return max <= 0 || m.size() <= max ? sb.append("End").toString() : sb.toString();
    }

    /** The trends of trends.csv (trendName;ppoName[;periodSeconds]), with empty buffers. */
    protected synchronized void loadTrends() throws IOException
    {
        trends.clear();
        for(String[] f : csv("trends.csv"))
        {
            Trend t = new Trend();
            t.name = f[0].trim();
            t.ppo = f[1].trim();
            t.period = f.length > 2 ? Math.max(1, Integer.parseInt(f[2].trim())) : 1;
            trends.add(t);
        }
    }

    /** Timer step: a sample (second, value of the PPO, "0" if none) of each trend whose period has passed; 10000 kept. */
    protected synchronized void sampleTrends()
    {
        long sec = wallClock() / 1000;
        for(Trend t : trends) if(sec >= t.last + t.period)
        {
            t.last = sec;
            String v = values.get(t.ppo);
            t.samples.put(sec, v == null ? "0" : v);
            if(t.samples.size() > 10000) t.samples.pollFirstEntry();
        }
    }

    /** The non-empty lines of a csv file of the folder, split at ';' (none if there is no such file). */
    protected List<String[]> csv(String name) throws IOException
    {
        List<String[]> l = new ArrayList<String[]>();
        File f = resolve(new String[] { name });
        if(f != null && f.isFile()) for(String s : new String(readFile(f), charset).split("\r?\n|\r")) if(s.trim().length() > 0) l.add(s.split(";"));
        return l;
    }

    /** The parameters of a cgi query, values %-decoded ('+' kept). */
    protected static Map<String, String> params(String query) throws IOException
    {
        Map<String, String> m = new HashMap<String, String>();
        for(String s : query.split("&")) if(s.indexOf('=') > 0) m.put(s.substring(0, s.indexOf('=')), decodeName(s.substring(s.indexOf('=') + 1)));
        return m;
    }

    protected static boolean isOn(String v)
    {
        try { return Double.parseDouble(v.trim()) != 0; } catch(Exception e) { return false; }	// null, not a number: OFF
    }

    /** Now as local wall-clock ms (what a controller's clock gives). */
    protected static long wallClock()
    {
        long t = System.currentTimeMillis();
        return t + TimeZone.getDefault().getOffset(t);
    }

    protected static String hex(long v)                { return Long.toHexString(v); }

    /** GET of a file of the folder, or the DIR listing when the last segment has a '*'. */
    protected void file(HttpExchange ex) throws IOException
    {
        String[] segs = segments(ex.getRequestURI().getPath());
        if(segs.length > 0 && segs[segs.length - 1].equals("plc") && ex.getRequestURI().getQuery() != null) segs[segs.length - 1] = ex.getRequestURI().getQuery();	// "plc?<name>": the file <name> from the controller
        if(segs.length > 0 && segs[segs.length - 1].indexOf('*') >= 0)
        {
            String glob = segs[segs.length - 1];
            Pattern pat = Pattern.compile(("\\Q" + glob + "\\E").replace("*", "\\E.*\\Q"), Pattern.CASE_INSENSITIVE);
            File dir = resolve(Arrays.copyOf(segs, segs.length - 1));
            File[] files = dir == null ? null : dir.listFiles();
            StringBuilder sb = new StringBuilder("[");
            if(files != null)
            {
                Arrays.sort(files);
                for(File f : files)
                {
                    if(!f.isFile() || !pat.matcher(f.getName()).matches()) continue;
                    if(sb.length() > 1) sb.append(',');
                    sb.append("{\"name\":\"").append(f.getName()).append("\",\"size\":").append(f.length()).append('}');
                }
            }
            send(ex, 200, "application/json", sb.append(']').toString().getBytes("UTF-8"));
            return;
        }
        File f = resolve(segs);
        if(f != null && f.isFile()) send(ex, 200, "application/octet-stream", readFile(f));
        else send(ex, 404, "text/plain", "! not found".getBytes());
    }

    /** The applet-desc JNLP of the start: codebase = this server, jar imaster.jar, parameters from applet.properties. */
    protected String jnlp() throws IOException
    {
        Properties p = new Properties();
        File f = new File(folder, "applet.properties");
        if(f.isFile())
        {
            InputStream in = new FileInputStream(f);
            p.load(in);
            in.close();
        }
        String width = (String)p.remove("width"), height = (String)p.remove("height");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<jnlp spec=\"1.0+\" codebase=\"").append(getUrl()).append("\" href=\"imaster.jnlp\">\n");
        sb.append(" <information><title>IMaster</title><vendor>StandInServer</vendor></information>\n");
        sb.append(" <security><all-permissions/></security>\n");
        sb.append(" <resources><j2se version=\"1.8+\"/><jar href=\"imaster.jar\" main=\"true\"/></resources>\n");
        sb.append(" <applet-desc name=\"IMaster\" main-class=\"IMaster6_30_02\" documentbase=\"").append(getUrl());
        sb.append("\" width=\"").append(width == null ? "800" : width).append("\" height=\"").append(height == null ? "600" : height).append("\">\n");
        for(String k : new java.util.TreeSet<String>(p.stringPropertyNames()))
            sb.append("  <param name=\"").append(xml(k)).append("\" value=\"").append(xml(p.getProperty(k))).append("\"/>\n");
        return sb.append(" </applet-desc>\n</jnlp>\n").toString();
    }

    /** Path segments relative to the folder: empty ones and drive names ending in ':' ("WEB:", "INTFLASH:") dropped. */
    protected static String[] segments(String path)
    {
        java.util.List<String> l = new java.util.ArrayList<String>();
        for(String s : path.replace('\\', '/').split("/")) if(s.length() > 0 && !s.endsWith(":")) l.add(s);
        return l.toArray(new String[0]);
    }

    /** The file of the folder at segs, each segment matched case-insensitively if not found as is; null if it leaves the folder. */
    protected File resolve(String[] segs)
    {
        File f = folder;
        for(String s : segs)
        {
            if(s.equals("..") || s.equals(".")) return null;
            File g = new File(f, s);
            String[] names = g.exists() ? null : f.list();
            if(names != null) for(String n : names) if(n.equalsIgnoreCase(s)) g = new File(f, n);
            f = g;
        }
        return f;
    }

    /** A raw name token of a cgi query: %XX decoded in the charset, '+' kept. */
    protected static String decodeName(String raw) throws IOException
    {
        return URLDecoder.decode(raw.replace("+", "%2B"), charset);
    }

    protected static String xml(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    protected static byte[] readFile(File f) throws IOException
    {
        return readAll(new FileInputStream(f));
    }

    protected static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for(int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        in.close();
        return b.toByteArray();
    }

    protected static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream o = ex.getResponseBody();
        o.write(body);
        o.close();
    }
}
