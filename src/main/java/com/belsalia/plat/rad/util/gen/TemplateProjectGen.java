/*
 * Generates action, configuration, DAO, facade and JSP files for one database table by filling
 * Velocity templates loaded from the classpath. main checks the arguments and opens a JDBC
 * connection, exiting with status 1 if either step fails. genTemplateProject then derives module,
 * class, key and column names from the inherited settings and the table, puts them in one
 * VelocityContext, and calls genFile for each template that the chosen part selects. genFile
 * merges a template into a path under the root directory, creating directories and writing to a
 * ".new" name instead of replacing an existing file.
 */
package com.belsalia.plat.rad.util.gen;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * 模板文件
 *
 */
public class TemplateProjectGen extends DBGen
{
    /**
     * 模板工程代码生成入口方法
     */
    public static void main(String[] args) throws Exception
    {
        TemplateProjectGen tpg = new TemplateProjectGen();

        // Argument checking runs before any connection is opened, so bad arguments end the program
        // with status 1 and no database work.
        if (tpg.checkArgs(args) == false)
        {
            System.exit(1);
        }

        Connection conn = null;
        try
        {
            conn = tpg.getConnection();
        }
        catch (ClassNotFoundException cnfe)
        {
            System.err.println("Loading driver fail.");
            cnfe.printStackTrace();
            System.exit(1);
        }
        catch (SQLException sqle)
        {
            System.err.println("Getting connection fail.");
            sqle.printStackTrace();
            System.exit(1);
        }

        // 执行关键字符串替换
        tpg.genTemplateProject(conn);
    }

    /**
     * 实现代码生成
     */
    private void genTemplateProject(Connection conn) throws Exception
    {
        // 文件路径
        String rootPath = this.filePath;
        // 包名
        String pkgName = this.packageName;
        // The module is the segment after the last dot, so "com.x.order" gives "order" and
        // moduleUpper "Order"; with no dot, lastIndexOf returns -1, and +1 gives 0, which keeps
        // the whole name.
        String module = pkgName.substring(pkgName.lastIndexOf(".") + 1);
        String moduleUpper = upperCaseFristLetter(module);
        // 表名
        String tblName = this.mapTablePrefix;
        // 类名
        String clsName = getDomainName(this.domain);
        String clsNameUpper = upperCaseFristLetter(clsName);
        // 主键列表
        List<String> pkList = getPrimaryKeys(conn, tblName);
        // pkUpperList has the same length and order as pkList, so templates can pair radPK and
        // radPK1 entries by index.
        List<String> pkUpperList = upperCaseFristLetter(pkList);
        // 属性列表
        List<String> property = getFields(conn, tblName, pkList);
        // getFields, called just above, closes conn in its finally block, so it must stay after
        // getPrimaryKeys and be the last use of the connection here.
        List<String> propertyUpper = upperCaseFristLetter(property);

        try
        {
            Properties p = new Properties();
            p.setProperty("resource.loader", "class");
            p.setProperty("class.resource.loader.class",
                    "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
            // With the classpath loader, template names such as "DAO.java.vm" are looked up from
            // the classpath root, not from rootPath.
            Velocity.init(p);

            // The "1" suffix does not mean the same thing for every key: radModule1 and radPK1
            // hold the upper-cased form, while radDomain holds the upper-cased class name and
            // radDomain1 the unchanged one.
            VelocityContext vContext = new VelocityContext();
            vContext.put("tableName", tblName);
            vContext.put("radPackage", pkgName);
            vContext.put("radModule", module);
            vContext.put("radModule1", moduleUpper);
            vContext.put("radDomain", clsNameUpper);
            vContext.put("radDomain1", clsName);
            vContext.put("radPK", pkList);
            vContext.put("radPK1", pkUpperList);
            vContext.put("radFields", property);
            vContext.put("radFields1", propertyUpper);

            // A null or blank genPart leaves part at -1 and so reaches the default branch, as does
            // any number other than 1 to 5. A non-numeric value makes parseInt throw, which the
            // catch below only prints, so no file is generated.
            int part = -1;
            if (genPart != null && !genPart.trim().equals(""))
            {
                part = Integer.parseInt(genPart);
            }

            switch (part)
            {
                case 1:
                {
                    // 前端Action控制层源文件
                    genFile(vContext, "OperateAction.java.vm", new StringBuffer(rootPath).append("/action/").append(
                            clsNameUpper).append("OperateAction.java").toString());
                    // Both action files are named from the upper-cased class name, for example
                    // "Order" gives OrderOperateAction.java and OrderViewAction.java under
                    // rootPath/action.
                    genFile(vContext, "ViewAction.java.vm", new StringBuffer(rootPath).append("/action/").append(clsNameUpper)
                            .append("ViewAction.java").toString());
                    break;
                }
                case 2:
                {
                    // 配置文件
                    genFile(vContext, "ibatis-config.xml.vm", new StringBuffer(rootPath).append("/config/").append(
                            module).append("-ibatis-config.xml").toString());
                    // The three config files are named from the module, not the class, so they are
                    // shared by every table generated into the same module.
                    genFile(vContext, "struts-config.xml.vm", new StringBuffer(rootPath).append("/config/").append(
                            module).append("-struts-config.xml").toString());
                    genFile(vContext, "spring-config.xml.vm", new StringBuffer(rootPath).append("/config/").append(
                            module).append("-spring-config.xml").toString());
                    break;
                }
                case 3:
                {
                    // 后台DAO源文件
                    genFile(vContext, "DAO.java.vm", new StringBuffer(rootPath).append("/dao/").append(clsNameUpper).append(
                            "DAO.java").toString());
                    break;
                }
                case 4:
                {
                    // 后台Facade源文件
                    genFile(vContext, "Facade.java.vm", new StringBuffer(rootPath).append("/facade/").append(moduleUpper)
                            .append("Facade.java").toString());
                    break;
                }
                case 5:
                {
                    // 模板JSP文件
                    genFile(vContext, "list.jsp.vm", new StringBuffer(rootPath).append("/jsp/").append(clsName).append(
                            "List.jsp").toString());
                    // result.jsp has a fixed name, unlike the other two JSPs, which carry the
                    // class name.
                    genFile(vContext, "result.jsp.vm", new StringBuffer(rootPath).append("/jsp/").append("result.jsp")
                            .toString());
                    genFile(vContext, "class.jsp.vm", new StringBuffer(rootPath).append("/jsp/").append(clsName).append(
                            ".jsp").toString());
                    break;
                }
                // The default branch writes all ten files of cases 1 to 5 in that order, so a
                // change to one case has to be repeated here.
                default:
                {
                    // 前端Action控制层源文件
                    genFile(vContext, "OperateAction.java.vm", new StringBuffer(rootPath).append("/action/").append(
                            clsNameUpper).append("OperateAction.java").toString());
                    genFile(vContext, "ViewAction.java.vm", new StringBuffer(rootPath).append("/action/").append(clsNameUpper)
                            .append("ViewAction.java").toString());
                    // 配置文件
                    genFile(vContext, "ibatis-config.xml.vm", new StringBuffer(rootPath).append("/config/").append(
                            module).append("-ibatis-config.xml").toString());
                    genFile(vContext, "struts-config.xml.vm", new StringBuffer(rootPath).append("/config/").append(
                            module).append("-struts-config.xml").toString());
                    genFile(vContext, "spring-config.xml.vm", new StringBuffer(rootPath).append("/config/").append(
                            module).append("-spring-config.xml").toString());
                    // 后台DAO源文件
                    genFile(vContext, "DAO.java.vm", new StringBuffer(rootPath).append("/dao/").append(clsNameUpper).append(
                            "DAO.java").toString());
                    genFile(vContext, "Facade.java.vm", new StringBuffer(rootPath).append("/facade/").append(moduleUpper)
                            .append("Facade.java").toString());
                    // 模板JSP文件
                    genFile(vContext, "list.jsp.vm", new StringBuffer(rootPath).append("/jsp/").append(clsName).append(
                            "List.jsp").toString());
                    genFile(vContext, "result.jsp.vm", new StringBuffer(rootPath).append("/jsp/").append("result.jsp")
                            .toString());
                    genFile(vContext, "class.jsp.vm", new StringBuffer(rootPath).append("/jsp/").append(clsName).append(
                            ".jsp").toString());
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from engine setup, template loading or writing is printed and
            // swallowed, and files written before the failure stay on disk.
            e.printStackTrace();
        }

    }

    /**
     * 使用Velocity引擎处理模板
     */
    private void genFile(VelocityContext vc, String templatePath, String destPath) throws Exception
    {
        // template stays null when the template is missing or fails to parse. The method still
        // goes on and creates the destination file, which is then left empty.
        Template template = null;

        try
        {
            template = Velocity.getTemplate(templatePath, "GBK");
        }
        catch (ResourceNotFoundException rnfe)
        {
            System.out.println("Error : cannot find template " + templatePath);
        }
        catch (ParseErrorException pee)
        {
            System.out.println("Syntax error in template " + templatePath + ":" + pee);
        }

        // create the parent directory
        int idx = -1;
        // The last "/" is preferred, and "\\" is used only when there is no "/". For example,
        // "out/jsp/orderList.jsp" gives the directory "out/jsp". Paths from genTemplateProject
        // always contain "/", because they are built with it.
        if ((idx = destPath.lastIndexOf("/")) == -1) idx = destPath.lastIndexOf("\\");
        File dir = new File(destPath.substring(0, idx));
        if (dir.exists() == false)
        {
            dir.mkdirs();
        }

        // An existing file is never overwritten. Output goes to the same name plus ".new", and a
        // ".new" file left from an earlier run is truncated by FileWriter and rewritten.
        if (new File(destPath).exists())
        {
            destPath = destPath + ".new";
        }
        File destFile = new File(destPath);
        System.out.println("Created file: " + destPath);
        if (destPath.endsWith(".jsp"))
        {
            // JSP output is merged into memory first so that the text can be changed before it is
            // written.
            StringWriter sw = new StringWriter();
            if (template != null) template.merge(vc, sw);
            String text = sw.getBuffer().toString();
            // 从JSP模板中去掉本脚本不认得的字符
            text = Pattern.compile("\\\\").matcher(text).replaceAll("");
            // The regex "\\\\" matches a single backslash, and every backslash is removed, so
            // "a\$b" in the merged text is written as "a$b".
            FileWriter fileWriter = new FileWriter(destFile);
            fileWriter.write(text);
            fileWriter.flush();
            fileWriter.close();
        }
        else
        {
            // Non-JSP output streams straight from the merge into the file. The template is read
            // as GBK, but FileWriter writes in the platform default charset.
            FileWriter fileWriter = new FileWriter(destFile);
            if (template != null) template.merge(vc, fileWriter);
            fileWriter.flush();
            fileWriter.close();
        }

    }

    /**
     * Runs a select on the table only to read its metadata, and returns the column names that are
     * not in pkList, in column order. The match is case-sensitive, so key names must use the same
     * case as the metadata. On any exception the columns collected so far are returned.
     */
    private List<String> getFields(Connection connection, String tblName, List<String> pkList)
    {
        Statement st = null;
        ResultSet rs = null;
        List<String> retList = new ArrayList<String>();
        try
        {
            // 构造SQL语句
            st = connection.createStatement();
            rs = st.executeQuery("select * from " + tblName);
            ResultSetMetaData rsmd = rs.getMetaData();
            String field = null;
            for (int i = 1; i <= rsmd.getColumnCount(); i++)
            {
                field = rsmd.getColumnName(i);
                if (!pkList.contains(field)) retList.add(field);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return retList;
        }
        finally
        {
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {

                }
            }

            if (st != null)
            {
                try
                {
                    st.close();
                }
                catch (SQLException e)
                {

                }
            }

            // The connection passed in by the caller is closed here, so the caller cannot use it
            // afterwards.
            if (connection != null)
            {
                try
                {
                    connection.close();
                }
                catch (SQLException e)
                {

                }
            }
        }

        return retList;
    }

    /**
     * Builds a new list of the same size and order, with each entry's first letter upper-cased. An
     * empty list gives an empty list, and the input list is left unchanged.
     */
    private List<String> upperCaseFristLetter(List<String> oldList)
    {
        int sz = oldList.size();
        List<String> newList = new ArrayList<String>(sz);
        for (int i=0; i<sz; i++)
        {
            newList.add(upperCaseFristLetter(oldList.get(i)));
        }
        return newList;
    }

    private String upperCaseFristLetter(String theString)
    {
        StringBuffer buff = new StringBuffer(theString);
        // Only the first character is replaced, for example "orderId" becomes "OrderId". An empty
        // string makes substring(0, 1) throw StringIndexOutOfBoundsException.
        return buff.replace(0, 1, buff.substring(0, 1).toUpperCase()).toString();
    }

}
