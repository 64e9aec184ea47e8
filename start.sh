#!/usr/bin/env bash
# Builds the bundles, assembles an Eclipse IDE workbench from Maven Central around them in
# start/eclipse/ and starts it on start/workspace/ (holding the sample project). Uses $DISPLAY.
# START_NOBUILD=1 skips the Maven steps (reuses the last assembly).
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD; out=$top/start/eclipse; lib=$out/lib; ws=${SCM_WORKSPACE:-$top/start/workspace}

if [ -z "${START_NOBUILD:-}" ]; then
  . .ci/maven.sh
  mvn -B -q install -DskipTests -pl '!com.evrono.scm.tests'
  rm -rf "$out"
  mvn -B -q -f start/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies \
    -DoutputDirectory="$lib"
  # Wrap the few plain jars as bundles: all their packages exported, the rest imported dynamically.
  for j in "$lib"/*.jar; do
    case "$(unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null || true)" in *Bundle-SymbolicName*) continue ;; esac
    b=$(basename "$j" .jar); name=${b%-*}; v=$(echo "${b##*-}" | sed 's/[^0-9.].*//; s/\.0*\([0-9]\)/.\1/g')
    [ "$name" = batik-css ] && name=org.apache.batik.css
    pk=$(unzip -Z1 "$j" | grep -v -e '^META-INF' -e '/$' | grep / | sed 's|/[^/]*$||' | sort -u | tr / . || true)
    [ -n "$pk" ] || { rm "$j"; continue; }
    { echo "Bundle-ManifestVersion: 2"; echo "Bundle-SymbolicName: $name"; echo "Bundle-Version: $v"
      echo "Export-Package: $(echo "$pk" | sed "s/\$/;version=\"$v\"/" | paste -sd, | sed 's/,/,\n /g')"
      echo "DynamicImport-Package: *"; } > "$out/mf"
    jar ufm "$j" "$out/mf" 2>/dev/null
  done
  # Keep only this machine's SWT fragment.
  other=aarch64; [ "$(uname -m)" = aarch64 ] && other=x86_64
  rm -f "$out/mf" "$lib"/*"$other"*.jar
fi

# config.ini: every bundle by reference, with the start levels the workbench needs.
mkdir -p "$out/configuration"
bundles=""
for j in "$lib"/*.jar; do
  b=$(basename "$j")
  case "$b" in
    org.eclipse.osgi-[0-9]*|org.eclipse.equinox.launcher-*) continue ;;
    org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) s="@2:start" ;;
    org.eclipse.core.runtime-*) s="@4:start" ;;
    osgi-resource-locator-*) s="@2:start" ;;
    *) s="" ;;
  esac
  bundles="$bundles${bundles:+,}reference:file:$j$s"
done
cat > "$out/configuration/config.ini" <<INI
osgi.framework=file:$(ls "$lib"/org.eclipse.osgi-[0-9]*.jar)
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
eclipse.ignoreApp=false
osgi.instance.area.default=$ws
INI

# The sample project, tied to the sample repository of the stand-in server.
p=$ws/sample
if [ ! -e "$p/.project" ]; then
  mkdir -p "$p/.settings"
  cat > "$p/.project" <<XML
<?xml version="1.0" encoding="UTF-8"?>
<projectDescription>
  <name>sample</name>
  <comment></comment>
  <projects></projects>
  <buildSpec></buildSpec>
  <natures><nature>com.evrono.scm.SCMNature</nature></natures>
</projectDescription>
XML
  printf 'eclipse.preferences.version=1\nhost=localhost\nport=5162\nservice=sample\nworkspace=dev\nuser=dev\n' \
    > "$p/.settings/com.evrono.scm.prefs"
fi
[ -d "$ws/.metadata/.plugins/org.eclipse.core.resources/.projects/sample" ] ||
  java -cp "$(ls "$lib"/org.eclipse.osgi-[0-9]*.jar)" start/ImportSample.java "$out/configuration" "$ws" sample

exec java -jar "$(ls "$lib"/org.eclipse.equinox.launcher-*.jar)" -install "$out" \
  -configuration "$out/configuration" -data "$ws" -consoleLog -clean "$@"
